/*
 * Shows the logged-in rider's id as a scannable QR image above their saved full name. onCreate
 * reads riderID, firstName and lastName through PrefController, has ZXing encode the id into a 512
 * by 512 bit matrix, then paints that matrix pixel by pixel into a bitmap for the image view. The
 * toolbar's up arrow closes the screen.
 */
package life.cykul.com.lifeCykul.sidemenu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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

/**
 * My QR Code: the rider's id drawn as a QR code, with the rider's name, for scanning at events.
 */
public class MyQRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar here is the toolbar just installed, so the up arrow appears, and
        // the listener below makes it finish this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no saved id the default is an empty string, which ZXing's encoder rejects with
        // IllegalArgumentException; the catch below absorbs that and the image view stays blank.
        String riderID = PrefController.loadPreferences("riderID", "", this);
        // Missing parts fall to empty strings, so a saved first name "Asha" alone gives "Asha "
        // and is trimmed to "Asha"; neither saved gives an empty label.
        String name = PrefController.loadPreferences("firstName", "", this) + " " + PrefController.loadPreferences("lastName", "", this);
        ((TextView) findViewById(R.id.tv_name)).setText(name.trim());
        ImageView iv_qrcode = findViewById(R.id.iv_qrcode);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(riderID, BarcodeFormat.QR_CODE, 512, 512);
            // The size is read back from the matrix rather than assumed; only black and white are
            // painted, so RGB_565 without alpha is enough.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // A set bit is a dark module and becomes black; a clear bit becomes white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            iv_qrcode.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
