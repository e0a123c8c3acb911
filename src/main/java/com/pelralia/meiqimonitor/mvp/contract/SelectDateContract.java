/*
 * Handles icon image selection plus a date dialog. The presenter starts photo capture, album pick
 * or crop, and the view processes the returned Intents. The view finally receives the icon as a
 * Bitmap together with its image path.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pelralia.platform.clove.mvp.IActivity;

import java.io.File;

public interface SelectDateContract {

    interface View extends IActivity {

        /**
         * The four request codes, 1 to 4, are distinct, so each returned result can be matched to
         * pick, capture, crop or owned-icon.
         */
        int REQUEST_PICK_IMAGE = 1;
        int REQUEST_CAPTURE = 2;
        int REQUEST_PICTURE_CUT = 3;
        int REQUEST_OWNED_ICON = 4;

        void takePhoto(Intent data);

        void chooseFromAlbum(Intent data);

        void cropPicture(Intent data);

        void changeImageName(String fileName);

        void setIconBitmap(Bitmap avatarIcon, String imagePath);
    }

    interface Presenter {

        void setIcon();

        void takePhoto();

        void chooseFromAlbum();

        void cropPicture(File file);

        /**
         * cropPicture is overloaded to accept either a File or a Uri.
         */
        void cropPicture(Uri uri);

        void showDateDialog();

        void setOwnIcon(Uri uri);
    }

}
