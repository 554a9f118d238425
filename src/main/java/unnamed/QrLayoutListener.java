package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrerix.view.mine.CodeActivity;

/**
 * Once the code's view has its size, draws the user's QR code into it: the phone, and the kind of
 * user ("GAMJ" for the GAMJ users) after a comma.
 */
public class QrLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CodeActivity activity;

    public QrLayoutListener(CodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ImageView view = CodeActivity.getQrImage(activity);
        int size = Math.min(view.getWidth(), view.getHeight());
        if (size <= 0) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String text = CodeActivity.getUsername(activity) + "," + CodeActivity.getMode(activity);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            view.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            view.setImageBitmap(null);
        }
    }
}
