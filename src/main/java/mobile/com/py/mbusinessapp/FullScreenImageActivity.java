/*
 * Shows one image full screen in a zoomable PhotoView, loading it with Picasso from the address in
 * the extra_image_resource_id intent extra, with the same drawable shown while loading and on
 * failure.
 */
package mobile.com.py.mbusinessapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class FullScreenImageActivity extends AppCompatActivity {
    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        photoView = (PhotoView) findViewById(R.id.imageViewFullScreen);

        String imageUrl = getIntent().getStringExtra("extra_image_resource_id");
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.ic_prohibido)
                .error(R.drawable.ic_prohibido)
                .into(photoView);
    }
}
