package com.brarofen.eyepetizer;

/** The app as tests and the start command run it: the API stand-in serves before the app starts. */
public class StandInApplication extends EyepetizerApplication {

  @Override
  public void onCreate() {
    // Starts before the app so its first requests find the server.
    StandIn.start();
    super.onCreate();
  }
}
