// Stand-in for outside code (ButterKnife): what a binding hands back to clear its views.
package butterknife;

public interface Unbinder {
  Unbinder EMPTY = () -> { };

  void unbind();
}
