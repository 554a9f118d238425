/*
 * Stand-in for PictureSelector v2 (com.luck.picture.lib): opens the system picker for pictures
 * (and videos) and turns its result into LocalMedia; previews open the system viewer. Only the
 * members the app calls; the display options of the real picker are accepted and not used.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** How many the last opened picker may return. */
    private static int max = Integer.MAX_VALUE;
    /** The last screen that opened the picker: content the picker returns is copied into its cache. */
    private static Context context;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** Shows the picture at this position in the system viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        activity.startActivity(intent);
    }

    /** The media picked, at most the number asked for; an empty list when nothing came back. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> medias = new ArrayList<>();
        Object photo = data == null ? null : data.getExtras() == null ? null : data.getExtras().get("data");
        if (photo instanceof Bitmap && context != null) {
            // The camera's picture
            File shot = new File(context.getCacheDir(), "camera_" + System.nanoTime() + PictureMimeType.PNG);
            try (OutputStream out = new FileOutputStream(shot)) {
                ((Bitmap) photo).compress(Bitmap.CompressFormat.PNG, 100, out);
                medias.add(new LocalMedia(shot.getPath(), "image/png"));
            } catch (Exception e) {
                // nothing taken
            }
        }
        for (Uri uri : uris) {
            if (medias.size() >= max) {
                break;
            }
            String path = localPath(uri);
            if (path != null) {
                medias.add(new LocalMedia(path, mimeType(uri, path)));
            }
        }
        return medias;
    }

    private static String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static String mimeType(Uri uri, String path) {
        String type = context == null || "file".equals(uri.getScheme()) ? null
                : context.getContentResolver().getType(uri);
        if (type != null) {
            return type;
        }
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") ? "video/mp4" : "image/jpeg";
    }

    /** The picker's options as the app sets them; forResult opens the system picker. */
    public static final class PictureSelectionModel {
        private final Activity activity;
        private final int mimeType;
        private int max = Integer.MAX_VALUE;
        private boolean multiple = true;

        PictureSelectionModel(Activity activity, int mimeType) {
            this.activity = activity;
            this.mimeType = mimeType;
        }

        public PictureSelectionModel maxSelectNum(int max) {
            this.max = max;
            return this;
        }

        public PictureSelectionModel minSelectNum(int min) {
            return this;
        }

        public PictureSelectionModel imageSpanCount(int count) {
            return this;
        }

        public PictureSelectionModel selectionMode(int mode) {
            multiple = mode != com.luck.picture.lib.config.PictureConfig.SINGLE;
            return this;
        }

        public PictureSelectionModel previewImage(boolean enable) {
            return this;
        }

        public PictureSelectionModel previewVideo(boolean enable) {
            return this;
        }

        public PictureSelectionModel enablePreviewAudio(boolean enable) {
            return this;
        }

        public PictureSelectionModel isCamera(boolean enable) {
            return this;
        }

        public PictureSelectionModel isZoomAnim(boolean enable) {
            return this;
        }

        public PictureSelectionModel imageFormat(String suffix) {
            return this;
        }

        public PictureSelectionModel enableCrop(boolean enable) {
            return this;
        }

        public PictureSelectionModel compress(boolean enable) {
            return this;
        }

        public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
            return this;
        }

        public PictureSelectionModel minimumCompressSize(int kb) {
            return this;
        }

        public PictureSelectionModel synOrAsy(boolean sync) {
            return this;
        }

        /** Opens the system picker, with the camera offered beside it. */
        public void forResult(int requestCode) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            if (mimeType != PictureMimeType.ofImage()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            Intent chooser = Intent.createChooser(pick, null);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            PictureSelector.max = max;
            activity.startActivityForResult(chooser, requestCode);
        }
    }
}
