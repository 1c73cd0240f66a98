/*
 * Lets a user view and add POP records for one client and attach a photo to one of them. onCreate
 * loads the client from the "codcliente" extra and fills a list with that client's ClientPop rows.
 * It also builds a Picasso instance whose HTTP client answers auth challenges with the session
 * credentials, and wires a dialog that inserts a new POP after duplicate and quantity checks. When
 * a result arrives with request code 1, onActivityResult points the matching record at
 * photoFileName, reloads the list and hands the file to resizeImage, which scales, rotates and
 * rewrites it in place. Static fields share the adapters, Picasso, popCode and photoFileName
 * across instances.
 */
package mobile.com.py.mbusinessapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.data.CanalRepository;
import app.data.ClientDao;
import app.data.ClientPopRepository;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import app.model.ClientPop;
import app.model.Cliente;

import app.model2.PopModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.adapter.ClientPopAdapter;
import app.adapter.PopAdapter;

import app.util.RecordStatus;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.orm.SugarRecord;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.Authenticator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AgregarPopActivity extends AppCompatActivity {
    /**
     * Static and replaced on every onCreate; the add dialog and onActivityResult both reload the
     * list through it.
     */
    public static ClientPopAdapter clientPopAdapter;
    public static PopAdapter popTypeAdapter;
    public static Integer popCode;
    public static String userCredentials;
    public static String authorizationHeader;
    public static Picasso picasso;
    private ListView popList;
    private EditText searchField;
    private ImageView barcodeButton;
    private ImageView keyboardButton;
    private ImageView addButton;
    private Dialog addDialog;
    private TextView titleText;
    private EditText quantityField;
    private EditText observationField;
    private TextView okButton;
    private TextView cancelButton;
    private Spinner popTypeSpinner;
    /**
     * Set only by PopTypeSelectionListener; the OK handler reads its pop code, so it is null until
     * the spinner reports a selection.
     */
    private PopModel selectedPopType;
    private TextView clientNameText;
    public static List popTypes;
    private ClientDao clientDao;
    private ClientPopRepository saleRepository;
    private CanalRepository popRepository;
    private Integer clientCode;
    private Cliente client;
    /**
     * Name of the photo file inside Login.POP_DIR; getOutputImagePath and onActivityResult both
     * build paths from it.
     */
    public static String photoFileName;

    private class PopTypeSelectionListener implements AdapterView.OnItemSelectedListener {
        PopTypeSelectionListener() {
        }

        @Override
        public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
            AgregarPopActivity.this.selectedPopType = (PopModel) adapterView.getItemAtPosition(position);
        }

        @Override
        public void onNothingSelected(final AdapterView<?> adapterView) {
        }
    }

    /**
     * Queries the content resolver and reads the "_data" column of the first row. When the query
     * returns no cursor, the Uri's own path part is used instead.
     */
    private String getPathFromUri(final String specs) {
        final Uri uri = Uri.parse(specs);
        final Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("_data"));
        }
    }

    /**
     * Picks the decode subsampling factor. It starts from the smaller of the rounded height and
     * width ratios, or 1 if the image fits the request, then raises it one step at a time until
     * the sampled pixel count is at most twice reqWidth * reqHeight. Example: a 3000 x 4000 image
     * with request 1024 x 1365 gives ratios round(2.93) = 3 for both. Then 12,000,000 / 9 =
     * 1,333,333 is under the cap of 2,795,520, so 3 is returned.
     */
    public int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        int inSampleSize;
        final int h = options.outHeight;
        final int width = options.outWidth;
        if (h > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float)h / (float)reqHeight);
            inSampleSize = Math.round((float)width / (float)reqWidth);
            if (heightRatio < inSampleSize) {
                inSampleSize = heightRatio;
            }
        } else {
            inSampleSize = 1;
        }
        final float totalPixels = width * h;
        for (float totalReqPixelsCap = reqWidth * reqHeight * 2; totalPixels / (float) (inSampleSize * inSampleSize) > totalReqPixelsCap; inSampleSize++) {
        }
        return inSampleSize;
    }

    /**
     * Every branch returns the path from getOutputImagePath, whether or not a file was written
     * there.
     */
    public String resizeImage(final String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        final String imagePath = this.getPathFromUri(path);
        // Bounds-only decode: no pixels are allocated, only outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // A height of 0 means the bounds could not be read, so nothing is written and only the
        // output path is returned.
        if (actualHeight == 0) {
            return this.getOutputImagePath();
        } else {
            float imgRatio = actualWidth / (float) actualHeight;
            float maxHeight = 1624.0f;
            float maxWidth = 1024.0f;
            // The target box is 1024 wide by 1624 high, and the image is fitted by its limiting
            // side. A taller shape scales to height 1624 and a wider one to width 1024. Example:
            // 3000 x 4000 has ratio 0.75, above 1024/1624 ≈ 0.63, so the scale is 1024/3000 and
            // the size becomes 1024 x 1365.
            float maxRatio = maxWidth / maxHeight;
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                if (imgRatio < maxRatio) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maxRatio) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }

            // Subsamples to about the target size before the real pixel decode; inTempStorage
            // gives the decoder a 16 KiB scratch buffer.
            options.inSampleSize = this.calculateInSampleSize(options, actualWidth, actualHeight);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16*1024];

            try {
                scaledBitmap = BitmapFactory.decodeFile(imagePath,options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            Bitmap outputBitmap = null;
            try {
                outputBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            // After the real decode, outWidth and outHeight hold the sampled bitmap's size, so
            // scaleX and scaleY stretch it to exactly actualWidth x actualHeight. Both the scale
            // pivot and the drawn bitmap are centred on the canvas, so the bitmap fills the
            // output. Paint flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the scaling.
            maxWidth = (float)actualWidth;
            float scaleX = maxWidth / (float)options.outWidth;
            maxHeight = (float)actualHeight;
            float scaleY = maxHeight / (float)options.outHeight;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(scaleX, scaleY, maxWidth / 2.0F, maxHeight / 2.0F);
            Canvas canvas = new Canvas(outputBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(scaledBitmap, maxWidth / 2.0F - scaledBitmap.getWidth() / 2, maxHeight / 2.0F - scaledBitmap.getHeight() / 2, new Paint(2));

            Bitmap rotatedBitmap;
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                // EXIF orientations 6, 3 and 8 mean the stored pixels must turn 90, 180 and 270
                // degrees clockwise to display upright. Any other value, including the default 0
                // when the tag is absent, leaves the matrix as identity.
                int orientation = exif.getAttributeInt("Orientation", 0);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90.0F);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 3) {
                    matrix.postRotate(180.0F);
                    Log.d("EXIF", "Exif: " + orientation);
                } else if (orientation == 8) {
                    matrix.postRotate(270.0F);
                    Log.d("EXIF", "Exif: " + orientation);
                }

                // The rotation is applied here, which swaps width and height for 90 and 270
                // degrees; if EXIF cannot be read, the unrotated bitmap is saved.
                rotatedBitmap = Bitmap.createBitmap(outputBitmap, 0, 0, outputBitmap.getWidth(), outputBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
                rotatedBitmap = outputBitmap;
            }

            // This is the same path onActivityResult passes in, so the original photo is
            // overwritten by the resized JPEG at quality 100.
            final String filename = this.getOutputImagePath();

            try {
                final FileOutputStream out = new FileOutputStream(filename);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                return filename;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return filename;
            }

        }
    }

    public String getOutputImagePath() {
        // Builds the app's external Pictures folder plus Login.POP_DIR plus photoFileName,
        // creating the folder first when absent; the file itself is not checked.
        final File mediaStorageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.POP_DIR);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir.getAbsolutePath() + "/" + photoFileName;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK. popCode and photoFileName must already identify the
        // record and the new photo.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final String[] args = { client.getCodcliente().toString(), AgregarPopActivity.popCode.toString() };
            // Looks up by client code and popCode, and only the first match is updated.
            final List pops = SugarRecord.find(ClientPop.class, " CODCLIENTE = ? AND CODPOP = ?", args );
            if (pops != null && pops.size() > 0) {
                // The record's previous image file is deleted before the record takes the new
                // photo name and TEMP status.
                new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.POP_DIR + File.separator + ((ClientPop)pops.get(0)).getImage()).delete();
                final ClientPop pop = (ClientPop) pops.get(0);
                pop.setImage(AgregarPopActivity.photoFileName);
                pop.setImageStatus(RecordStatus.TEMP.name());
                pop.save();
            } else {
                Toast.makeText(this, "No existe foto", Toast.LENGTH_SHORT).show();
            }
            // Reloads the list from the repository so the changed image status shows.
            AgregarPopActivity.clientPopAdapter.replaceItems(this.saleRepository.listPopsByClient(client.getCodcliente()));
            // This is the same path getOutputImagePath returns, so resizeImage reads and
            // overwrites one file.
            final String path = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + Login.POP_DIR + File.separator + photoFileName;
            this.resizeImage(path);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_pop);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pop");
        this.popList = (ListView) findViewById(R.id.pop_list);
        this.clientNameText = (TextView) findViewById(R.id.nombre);
        this.searchField = (EditText) findViewById(R.id.search_field);
        this.barcodeButton = (ImageView) findViewById(R.id.burcar_codigo);
        this.keyboardButton = (ImageView) findViewById(R.id.id_teclado);
        this.addButton = (ImageView) findViewById(R.id.id_add);
        // Requests camera and storage access when any of the three is missing. This request code 1
        // goes to the permission callback, not to onActivityResult.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // clientCode stays null when the intent has no extras, and getClientById below
            // receives that value.
            this.clientCode = extras.getInt("codcliente");
        }
        AgregarPopActivity.userCredentials = Menu.session.getUsuario() + ":" + Menu.session.getPassword();
        // Flag 2 is Base64.NO_WRAP, so the header value has no line breaks.
        AgregarPopActivity.authorizationHeader = "Basic " + Base64.encodeToString(AgregarPopActivity.userCredentials.getBytes(), 2);
        // OkHttp calls this authenticator after a 401 challenge, and it retries the same request
        // with the Basic header built when onCreate ran.
        final OkHttpClient httpClient = new OkHttpClient.Builder().authenticator(new Authenticator() {
            @Override
            public Request authenticate(final Route route, final Response response) {
                return response.request().newBuilder().header("Authorization", authorizationHeader).build();
            }
        }).build();
        // Picasso loads images through this authenticated client; the instance is static and
        // rebuilt on each onCreate.
        AgregarPopActivity.picasso = new Picasso.Builder(this).downloader(new OkHttp3Downloader(httpClient)).build();
        // Indicators make Picasso mark each image with a colour showing where it was loaded from.
        AgregarPopActivity.picasso.setIndicatorsEnabled(true);
        this.clientDao = new ClientDao(this.getApplicationContext());
        this.saleRepository = new ClientPopRepository(this.getApplicationContext());
        this.popRepository = new CanalRepository(this.getApplicationContext());
        this.client = this.clientDao.getClientById(this.clientCode);
        // The list holds only this client's POP rows, while popTypes feeds the spinner in the add
        // dialog.
        AgregarPopActivity.clientPopAdapter = new ClientPopAdapter(this, this.saleRepository.listPopsByClient(this.client.getCodcliente()));
        AgregarPopActivity.popTypes = this.popRepository.listAll();
        AgregarPopActivity.popTypeAdapter = new PopAdapter(this, AgregarPopActivity.popTypes);
        this.clientNameText.setText(this.client.getCodclienteerp() + " - " + this.client.getRazonsocial());
        this.keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                switch (v.getId()) {
                    case R.id.id_teclado:
                        // Toggles the search field between text and numeric keyboards; any other
                        // view id does nothing.
                        if (AgregarPopActivity.this.searchField.getInputType() == InputType.TYPE_CLASS_TEXT) {
                            AgregarPopActivity.this.searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                            return;
                        } else {
                            AgregarPopActivity.this.searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                            return;
                        }
                    default:
                        return;
                }
            }
        });
        final SwingBottomInAnimationAdapter animatedListAdapter = new SwingBottomInAnimationAdapter(AgregarPopActivity.clientPopAdapter);
        // The list view is given to the animation adapter before the adapter is set on the list;
        // items swing in from the bottom 300 ms apart.
        animatedListAdapter.setAbsListView(this.popList);
        this.popList.setAdapter(animatedListAdapter);
        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);
        // 12dp padding and an 8dp gap between items.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, this.getResources().getDisplayMetrics());
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.getResources().getDisplayMetrics());
        this.popList.setClipToPadding(false);
        // With no divider drawable, the divider height leaves an empty 8dp gap between items, and
        // clipToPadding false lets items scroll into the padding.
        this.popList.setDivider(null);
        this.popList.setDividerHeight(dividerHeight);
        this.popList.setFadingEdgeLength(0);
        this.popList.setFitsSystemWindows(true);
        this.popList.setPadding(padding, padding, padding, padding);
        this.popList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // One Dialog is reused, but its layout is set again on each open, so all views and
                // listeners are rebound to new widgets every time.
                if (AgregarPopActivity.this.addDialog == null) {
                    AgregarPopActivity.this.addDialog = new Dialog(AgregarPopActivity.this, R.style.CustomDialogTheme);
                }
                AgregarPopActivity.this.addDialog.setContentView(R.layout.dialog_pop);
                AgregarPopActivity.this.addDialog.setCancelable(true);
                AgregarPopActivity.this.addDialog.show();
                AgregarPopActivity.this.titleText = (TextView) AgregarPopActivity.this.addDialog.findViewById(R.id.dialogo_titulo);
                AgregarPopActivity.this.quantityField = (EditText) AgregarPopActivity.this.addDialog.findViewById(R.id.cantPop);
                AgregarPopActivity.this.observationField = (EditText) AgregarPopActivity.this.addDialog.findViewById(R.id.obsPop);
                AgregarPopActivity.this.okButton = (TextView) AgregarPopActivity.this.addDialog.findViewById(R.id.dialogo_ok);
                AgregarPopActivity.this.cancelButton = (TextView) AgregarPopActivity.this.addDialog.findViewById(R.id.dialogo_cancel);
                AgregarPopActivity.this.popTypeSpinner = (Spinner) AgregarPopActivity.this.addDialog.findViewById(R.id.spinner);
                AgregarPopActivity.this.popTypeSpinner.setAdapter(AgregarPopActivity.popTypeAdapter);
                AgregarPopActivity.this.popTypeSpinner.setOnItemSelectedListener(new PopTypeSelectionListener());
                AgregarPopActivity.this.titleText.setText("AGREGAR POP");
                AgregarPopActivity.this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Each POP type may appear once per client: an existing row for the same
                        // client and pop code only shows a toast and leaves the dialog open.
                        final String[] args = { AgregarPopActivity.this.client.getCodcliente().toString(), AgregarPopActivity.this.selectedPopType.getCodPop().toString() };
                        final List result = SugarRecord.find(ClientPop.class, "CODCLIENTE = ? AND CODPOP = ?", args );
                        if (result != null && result.size() > 0) {
                            Toast.makeText(AgregarPopActivity.this.addDialog.getContext(), "Ya existe pop", Toast.LENGTH_SHORT).show();
                        } else {
                            // Text that is not a signed whole number, or is empty, is replaced with "0"
                            // so that the zero check below rejects it.
                            if (!AgregarPopActivity.this.quantityField.getText().toString().matches("[+-]?\\d+") || AgregarPopActivity.this.quantityField.getText().toString().equals("")) {
                                AgregarPopActivity.this.quantityField.setText("0");
                            }
                            if (AgregarPopActivity.this.quantityField.getText().toString().equals("0")) {
                                Toast.makeText(AgregarPopActivity.this.addDialog.getContext(), "Cantidad no puede ser vacio o cero", Toast.LENGTH_SHORT).show();
                            } else {
                                // On success the row is inserted with the session and client, the
                                // list is reloaded and the dialog closes; after either rejection
                                // it stays open for correction.
                                AgregarPopActivity.this.saleRepository.insertPop(AgregarPopActivity.this.selectedPopType, Integer.valueOf(AgregarPopActivity.this.quantityField.getText().toString()), AgregarPopActivity.this.observationField.getText().toString(), Menu.session, AgregarPopActivity.this.client);
                                AgregarPopActivity.clientPopAdapter.replaceItems(AgregarPopActivity.this.saleRepository.listPopsByClient(AgregarPopActivity.this.client.getCodcliente()));
                                AgregarPopActivity.this.addDialog.dismiss();
                            }
                        }
                    }
                });
                AgregarPopActivity.this.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        AgregarPopActivity.this.addDialog.dismiss();
                    }
                });
            }
        });
    }
}
