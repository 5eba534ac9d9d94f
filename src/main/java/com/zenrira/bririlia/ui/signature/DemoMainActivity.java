/*
 * Hosts a signature pad with Clear and Save buttons and writes each signature to the public
 * Pictures directory. The pad's listener turns both buttons on when a signature exists and off
 * after a clear. Save writes a JPEG and then an SVG, each under its own timestamped name, and then
 * sends a media-scanner broadcast so the gallery indexes the file. Write permission is requested
 * at startup, but the layout is built without waiting for the answer; if permission is denied,
 * later writes fail with an IOException and the matching failure toast is shown.
 */
package com.zenrira.bririlia.ui.signature;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.ui.signature.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class DemoMainActivity extends Activity {

    public SignaturePad signaturePad;
    public Button clearButton;
    public Button saveButton;

    /**
     * Passed to requestPermissions with request code 1, which onRequestPermissionsResult matches
     * in its switch.
     */
    public static String[] REQUIRED_PERMISSIONS = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1);
        }

        setContentView(R.layout.activity_signature_pad);

        signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        // The listener reads saveButton and clearButton when it fires, so both fields must be
        // assigned (as they are just below) before the pad sends any callback.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                saveButton.setEnabled(true);
                clearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                saveButton.setEnabled(false);
                clearButton.setEnabled(false);
            }

            @Override
            public void onStartSigning() {
                Toast.makeText(DemoMainActivity.this, "OnStartSigning", Toast.LENGTH_SHORT).show();
            }
        });

        clearButton = (Button) findViewById(R.id.clear_button);
        saveButton = (Button) findViewById(R.id.save_button);

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                signaturePad.clear();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
                // Each format shows its own toast, so a JPEG failure does not stop the SVG
                // attempt.
                if(saveBitmapToGallery(signatureBitmap)) {
                    Toast.makeText(DemoMainActivity.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DemoMainActivity.this, "Unable to store the signature", Toast.LENGTH_SHORT).show();
                }
                if(saveSvgToGallery(signaturePad.getSignatureSvg())) {
                    Toast.makeText(DemoMainActivity.this, "SVG Signature saved into the Gallery", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DemoMainActivity.this, "Unable to store the SVG signature", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array is treated the same as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public boolean saveSvgToGallery(String svg) {
        // The name comes from currentTimeMillis at call time, so the SVG and the JPEG saved by the
        // same click can carry different numbers.
        return saveSvgToFile(svg,
            new File(getSignatureDirectory("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis())));
    }
    /**
     * Returns true only when the write finishes without an IOException; in that case the scan
     * broadcast has also been sent.
     */
    public boolean saveSvgToFile(String svg, File file) {
        boolean result = false;
        try {
            OutputStream stream = new FileOutputStream(file);
            try {
                // Uses the platform default charset; closing the writer also closes the underlying
                // stream.
                OutputStreamWriter writer = new OutputStreamWriter(stream);
                writer.write(svg);
                writer.close();
                stream.flush();
            } finally {
                stream.close();
            }
            // Reached only after the write succeeds, because an exception jumps straight to the
            // catch block.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public boolean saveBitmapToGallery(Bitmap bitmap) {
        return saveBitmapToFile(bitmap,
            new File(getSignatureDirectory("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis())));
    }
    /**
     * Same success rule as saveSvgToFile: false on any IOException from the JPEG write, otherwise
     * the file is scanned and true is returned.
     */
    public boolean saveBitmapToFile(Bitmap srcBitmap, File file) {
        boolean result = false;
        try {
            writeBitmapAsJpeg(srcBitmap, file);

            //scan new file
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);

            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void writeBitmapAsJpeg(Bitmap srcBitmap, File file) throws IOException {
        // JPEG format does not store the transparency items, so we create a bitmap with a white background and transparency color
        Bitmap targetBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(targetBitmap);
        tempCanvas.drawColor(Color.WHITE);
        tempCanvas.drawBitmap(srcBitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(file);
        // Quality 80 on the 0 to 100 scale that compress takes.
        targetBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }


    public File getSignatureDirectory(String dirName) {
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(pictureDirectory, dirName);
        // mkdirs also returns false when the directory already exists, so this log shows on every
        // save after the first. The File is returned either way, and a real failure surfaces later
        // as an IOException on write.
        boolean result = dir.mkdirs();
        if (!result) {
            Log.e("SignaturePad", "Directory not created");
        }
        return dir;
    }

}
