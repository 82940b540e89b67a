/*
 * Turns the rider's saved bib number, or the rider id when no bib number is stored, into a QR code
 * image. It shows the image with the code as text and the saved first and last name. qrBitmap
 * encodes the text with ZXing and copies the module matrix into a 512 by 512 pixel bitmap.
 */
package life.cykul.com.lifeCykul.events;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;

/** Shows the rider's QR code (the bib number, or the rider id when no bib is saved) for check-in and stalls. */
public class RepublicRideMyQRCode extends AppCompatActivity {
    ImageView iv_qrcode;
    TextView tv_bib, tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_bib = findViewById(R.id.tv_bib);
        tv_name = findViewById(R.id.tv_name);

        String bibNumber = PrefController.loadPreferences("bibNumber", "", this);
        String code = bibNumber.isEmpty() ? PrefController.loadPreferences("riderID", "", this) : bibNumber;
        tv_name.setText(PrefController.loadPreferences("firstName", "", this) + " "
                + PrefController.loadPreferences("lastName", "", this));
        tv_bib.setText(code);
        // QRCodeWriter rejects empty text with an IllegalArgumentException, which the
        // WriterException catch would not stop. With neither value saved, the check skips encoding
        // and the image stays blank.
        if (!code.isEmpty()) {
            try {
                iv_qrcode.setImageBitmap(qrBitmap(code, 512));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap qrBitmap(String text, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // Pixels are stored row by row at index y * size + x, so size 512 needs 262,144 ints; a
        // set module becomes black and every other pixel white.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
