package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.base.R;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.download.StorageUtil;
import com.brarofen.eyepetizer.manager.VideoSaveManager;
import com.brarofen.eyepetizer.manager.ShareManager;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.BitmapLoadListener;
import com.brarofen.eyepetizer.util.PageNavigator;
import com.brarofen.eyepetizer.util.CommonUtil;
import com.brarofen.nirvana.framework.ui.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Presenter for one card that shows a user-posted picture or video, with a tag line, a fallback
 * title and an overflow menu.
 */
class UgcLikePresenter extends BasePresenter {

  /**
   * Saves the picture at the model's URL to the save directory, skipping the download when a file
   * for that URL already exists.
   */
  final void savePicture(final VideoModel videoModel) {
    String url = videoModel.getUrl();
    if (TextUtils.isEmpty(url)) {
      return;
    }

    File file = new File(StorageUtil.getSaveDir());
    if (!file.exists()) {
      file.mkdirs();
    }

    // The name depends only on the URL's hash, so the same URL always maps to the same file; two
    // different URLs with equal hashes would also share one file.
    final String filepath = StorageUtil.getSaveDir() + File.separator + "p_" + url.hashCode() + ".jpg";
    if (new File(filepath).exists()) {
      // An existing file counts as already saved, so the same toast is shown as for a fresh save.
      CommonUtil.showToast(getString(2131165652));
    } else {
      CommonUtil.loadBitmap(url, true, new BitmapLoadListener() {
        @Override
        public void onLoadFail(String uri, Throwable t) {
          CommonUtil.showToast(getString(2131165651));
        }

        @Override
        public void onLoadSuccess(String uri, Bitmap loadedImage) {
          // The directory is checked again because the bitmap arrives later, and it may have been
          // removed in the meantime.
          File file = new File(StorageUtil.getSaveDir());
          if (!file.exists()) {
            file.mkdirs();
          }

          ImageUtil.saveBitmapToSD(loadedImage, filepath);
          CommonUtil.showToast(getString(2131165652));
          AppUtils.notifyGallery(filepath);
        }
      });
    }
  }

  @Override protected void bind(Object model) {
    if (model instanceof VideoModel) {
      final VideoModel videoModel = (VideoModel) model;
      final String resType = videoModel.getResourceType();
      EyepetizerSimpleDraweeView imv = view().findViewById(2131689476);
      TextView tvDuration = view().findViewById(2131689952);
      TextView tvTitle = view().findViewById(R.id.title);
      TextView tvTag = view().findViewById(2131689503);

      // Only pictures get an image, a hidden duration and a click that opens them; for "ugc_video"
      // nothing is bound here.
      if (resType.equals("ugc_picture")) {
        ImageLoader.displayImage(imv, videoModel.getUrl());
        tvDuration.setVisibility(View.GONE);
        view().setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            PageNavigator.openPicture(context(), videoModel);
          }
        });
      } else if (resType.equals("ugc_video")) {
      }

      // 处理tag
      List<TagModel> tags = videoModel.getTags();
      // The tag view is made INVISIBLE rather than GONE, so it keeps its space and the layout does
      // not shift between cards.
      if (!CollectionUtils.isEmpty((Collection) tags)) {
        // Only the first tag is shown.
        TagModel tag = tags.get(0);
        if (!TextUtils.isEmpty(tag.getTitle())) {
          tvTag.setVisibility(View.VISIBLE);
          tvTag.setText("#" + tag.getTitle());
        } else {
          tvTag.setVisibility(View.INVISIBLE);
        }
      } else {
        tvTag.setVisibility(View.INVISIBLE);
      }

      // 处理标题
      String title = videoModel.getTitle();
      // Title fallback order: title, then description, then "@nickname的作品". If there is no owner,
      // the title stays empty.
      if (TextUtils.isEmpty(title)) {
        title = videoModel.getDescription();
        if (TextUtils.isEmpty(title)) {
          VideoModel.Owner owner = videoModel.getOwner();
          if (owner != null) {
            title = "@" + owner.getNickname() + "的作品";
          }
        }
      }
      tvTitle.setText(title);

      ImageView rightMenu = view().findViewById(2131689959);
      rightMenu.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The list starts empty and is filled after setItems, below; the dialog keeps this same
          // list object, so entries added later still appear.
          final List<String> menuNames = new ArrayList<>();
          final ArrayListDialog dialog = new ArrayListDialog((Activity) context());
          dialog.setItems(menuNames, new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                                              long id) {
              // The tapped row is matched by its view tag against the menu strings, so each tag
              // must equal the text added to menuNames.
              if (getString(2131165726).equals(String.valueOf(view.getTag()))) {
                savePicture(videoModel);
              } else if (getString(2131165727)
                  .equals(String.valueOf(view.getTag()))) {
                VideoSaveManager.saveVideo(videoModel, (Activity) context());
              } else if (getString(2131165347).equals(String.valueOf(view.getTag()))) {
                ShareManager.share(videoModel, (Activity) context());
              }
              dialog.dismiss();
            }
          }).setTitle(getString(2131165335)).setCancelText(getString(2131165532));

          // Exactly one action is offered, chosen by resource type: save the picture, save the
          // video, or share for any other type.
          if (resType.equals("ugc_picture")) {
            menuNames.add(getString(2131165726));
            dialog.setContent(videoModel, false).show();
          } else if (resType.equals("ugc_video")) {
            menuNames.add(getString(2131165727));
            dialog.setVideo(videoModel).show();
          } else {
            menuNames.add(getString(2131165347));
            dialog.setVideo(videoModel).show();
          }
        }
      });
    }
  }

  @Override public void unbind() {
    super.unbind();
  }
}
