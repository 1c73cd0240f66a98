/*
 * Shows a client's POP records in a list and handles each row's delete, edit, image-preview and
 * camera buttons through one shared click listener. getView binds recycled rows through a holder
 * and stores the row position as the tag of every clickable view; onClick reads that tag back to
 * find the item. Row images are loaded from local storage when present. Otherwise they are
 * downloaded by a Picasso instance whose OkHttp client answers authentication challenges with
 * Basic credentials built from the session user. Edits and deletions go through
 * ClientPopRepository and Sugar records, use RecordStatus values to tell local-only records from
 * synced ones, and refresh counters and lists held in static fields of VisitasOperaciones. The
 * camera action stores the target POP code and photo path in static fields so the activity that
 * receives request code 1 can attach the photo.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import api.ClientePopApi;
import app.data.ClientPopRepository;
import app.model.ClientPop;
import app.model2.ClientPopModel;
import app.model2.PopModel;
import network.ApiConfig;
import app.util.ClientPopStore;
import app.util.ImageSaver;
import app.util.RecordStatus;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.AgregarPopActivity;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.VisitasOperaciones;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import retrofit2.Call;
import com.orm.SugarRecord;

/**
 * Holds the list passed to the constructor both in items and in the base ArrayAdapter, so
 * replaceItems and remove change that same list object.
 */
public class ClientPopAdapter extends ArrayAdapter<ClientPopModel> implements View.OnClickListener {
    private List<ClientPopModel> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * One dialog is reused by the edit and preview actions and its content view is replaced each
     * time, so the view fields below point at the views of the dialog opened last.
     */
    private Dialog dialogo;
    private TextView aTitulo, dialogoOk, dialogoCancel;
    private ImageView imgDialogo;
    private Spinner spinner;
    private EditText cantPop, obsPop;
   
    private ClientPopRepository popRepository;
    
    /**
     * POP chosen in the edit spinner; it is set when the dialog opens and on every selection, then
     * read by the OK handler.
     */
    private PopModel pop;
    /**
     * Rebuilt on every bind of a row with an image, so it only holds the URL of the latest such
     * row.
     */
    private String URL;
    private Picasso mLoader;
    private String Credenciales;
    private String token;
    /**
     * Within this class it is only reset to null, by replaceItems.
     */
    public List<ClientPopModel> itemsFiltrados;
   

    /**
     * Menu.session must already be set, because the Basic credentials are built from its user and
     * password once, here; a later change of session does not update token.
     */
    public ClientPopAdapter(Context context, List<ClientPopModel> pop) {
        super(context, 0, pop);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = pop;
        this.context = context;

     popRepository = new ClientPopRepository(context);
        Credenciales = Menu.session.getUsuario() + ":" + Menu.session.getPassword();

        // For user u and password p the value is Basic followed by the Base64 of u:p; NO_WRAP
        // keeps the encoding on one line so it is a valid header value.
        token = "Basic " + Base64.encodeToString(Credenciales.getBytes(),
                Base64.NO_WRAP);
        // OkHttp calls the authenticator only after a 401 challenge, so each image request is
        // first sent without credentials and then repeated with the Authorization header.
        OkHttpClient client = new OkHttpClient.Builder().authenticator(new Authenticator() {
                    @Override
                    
                    public Request authenticate(Route chain, Response response) {
                        return response
                                .request()
                                .newBuilder()
                                .header("Authorization",
                                        token).build();

                    }
                }

        ).build();
        mLoader = new Picasso.Builder(context).downloader(new OkHttp3Downloader(client)).build();
        // Indicators draw coloured corner marks on each image showing whether it came from memory,
        // disk or network.
        mLoader.setIndicatorsEnabled(true);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ClientPopModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    /**
     * Inflates and wires a row only when no recycled view is given; listeners are attached once
     * per inflated view, while the texts and position tags are refreshed on every bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClientPopHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_pop_cliente,
                    parent, false);
            holder = new ClientPopHolder();
            holder.titleText = convertView.findViewById(R.id.pop_titulo);
            holder.quantityText = convertView.findViewById(R.id.cantidad);
            holder.notesText = convertView.findViewById(R.id.observacion);
            holder.editButton = convertView
                    .findViewById(R.id.pop_modificar);
            holder.deleteButton = convertView
                    .findViewById(R.id.pop_eliminar);
            holder.popImage = convertView.findViewById(R.id.avatar);
            holder.cameraButton = convertView.findViewById(R.id.camara_pop);
            // All four controls share this adapter as their listener; onClick tells them apart by
            // view id.
            holder.editButton.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);
            holder.cameraButton.setOnClickListener(this);
            holder.popImage.setOnClickListener(this);
            convertView.setTag(holder);

        } else {
            holder = (ClientPopHolder) convertView.getTag();
        }
      
        holder.titleText.setText(items.get(position).getDescription());
        // getQuantity must not return null here, since its toString is called directly.
        holder.quantityText.setText(items.get(position).getQuantity().toString());
        holder.notesText.setText(items.get(position).getNotes());
        // Tags carry the row position that onClick casts back to int; they are rewritten on every
        // bind so a recycled view reports its current row.
        holder.editButton.setTag(position);
        holder.deleteButton
                .setTag(position);
        holder.cameraButton
                .setTag(position);
        holder.popImage
                .setTag(position);
        // Records naming an image are looked up in the app's external pictures folder; rows
        // without an image name show the default client icon.
        if (items.get(position).getImage() != null && !items.get(position).getImage().isEmpty()) {
            URL = ApiConfig.getInstance().getBaseUrl() + "private/clientespop/download-image/" + items.get(position).getImage();
            // For an image named a.jpg the file is the pictures directory plus
            // /Mbusinessapp/img/pop/a.jpg, the same relative path the download target below writes
            // to.
            final File imgFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/Mbusinessapp/img/pop/" + items.get(position).getImage());
            if (imgFile.exists()) {
                mLoader.load(imgFile).placeholder(R.drawable.ic_clientes)
                        .error(R.drawable.ic_clientes).into(holder.popImage);
            } else {
                // Download the image to local storage, then show the saved file shortly after
                mLoader.load(URL)
                        .placeholder(R.drawable.ic_clientes)
                        .error(R.drawable.ic_clientes)
                        .into(ImageSaver.createPicturesTarget(context, "Mbusinessapp/img/pop/" + items.get(position).getImage()));
                // Final copies for the delayed runnable, which runs on the thread that created the
                // Handler, the UI thread calling getView.
                final ClientPopHolder holder2 = holder;
                final Integer boundPosition = Integer.valueOf(position);
                // One second after the download starts, the saved file is loaded into the same
                // holder, unless the view was recycled for another item by then.
                Handler handler = new Handler();
                // The wait is a fixed one second, not a completion callback; if the file is not
                // written by then, Picasso shows the error icon until the row is bound again.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (boundPosition.equals(holder2.popImage.getTag()))
                            mLoader.load(imgFile).placeholder(R.drawable.ic_clientes)
                                    .error(R.drawable.ic_clientes).into(holder2.popImage);


                    }
                }, 1000);
            }
        } else {
            holder.popImage.setImageResource(R.drawable.ic_clientes);
        }

        return convertView;
    }

    /**
     * The argument must be a different list from items, because clear runs before addAll; the list
     * is refilled in place so the base ArrayAdapter, which holds the same object, sees the new
     * rows.
     */
    public void replaceItems(List<ClientPopModel> items) {
        itemsFiltrados = null;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The row position comes from the clicked view's tag set in getView, and the action is chosen
     * by the view id.
     */
    @Override
    public void onClick(View v) {
        int posicion = (int) v.getTag();
        switch (v.getId()) {
            case R.id.pop_eliminar:
                AlertDialog.Builder dialogoEliminar = new AlertDialog.Builder(v.getContext());
                dialogoEliminar.setMessage("¿Deseas eliminar ?");
                dialogoEliminar.setCancelable(false);

                dialogoEliminar.setPositiveButton("Si",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Kept because the item may be removed from the list below
                                ClientPopModel seleccionado = items.get(posicion);
                                // SYNC, UPDATE and DELETE mark records already synced; any other
                                // status, such as TEMP, is local only, so the record is deleted
                                // through the repository and dropped from the list at once.
                                if (!(items.get(posicion).getStatus().equals(RecordStatus.SYNC.name())
                                || items.get(posicion).getStatus().equals(RecordStatus.UPDATE.name())
                                || items.get(posicion).getStatus().equals(RecordStatus.DELETE.name()))) {
                       

                                    popRepository.deletePop(items.get(posicion));
                                    // ArrayAdapter.remove drops the object from the same list that
                                    // items refers to.
                                    remove(items.get(posicion));
                                } else {
                                    // Already synced: mark as deleted locally and delete on the server
                                    ClientPop eliminarPop = SugarRecord
                                            .findById(ClientPop.class,
                                                    items.get(posicion)
                                                            .getId());
                                    // Synced records stay in the local table and in the list, with
                                    // DELETE set for both the record and its image, while the
                                    // server calls below run.
                                    eliminarPop.setStatus(RecordStatus.DELETE.name());
                                    eliminarPop.setImageStatus(RecordStatus.DELETE.name());
                                    eliminarPop.save();

                                    popRepository.deletePopImage(items.get(posicion));
                                    new Thread(() -> {
                                    boolean todoEliminado = true;
                                    ClientePopApi clientePopService = ApiConfig.getInstance().createService(ClientePopApi.class);
                                    List<ClientPop> imgList = SugarRecord.find(ClientPop.class, " ESTADO = ?", RecordStatus.DELETE.name());
                                    if (imgList!=null && imgList.size()>0){

                                  
                                        for (ClientPop imageData:imgList){
                                            if(imageData.getImage() != null && !imageData.getImage().isEmpty()) {
                                                Call deletePopImage = clientePopService.deletePopImage(Menu.authHeader, imageData.getImage());
                                                try {
                                                    retrofit2.Response response = deletePopImage.execute();
                                                    if (response.isSuccessful()) {
                                                        todoEliminado = true;
                                                    } else if (response.code() == 404) {
                                                        todoEliminado = true;
                                                    } else {
                                    
                                                        todoEliminado = false;
                                                    }

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    todoEliminado = false;

                                                }

                                            }
                                        }



                                    }
                                    

                                    if(todoEliminado){
                                        
                                    // The server delete uses the server-side id from
                                    // getClientPopId, not the local Sugar id.
                                    Call deletePop =clientePopService.deleteClientePop(Menu.authHeader, eliminarPop.getClientPopId());
                                    try {
                                        deletePop.execute().isSuccessful();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    
                                    }
                                    }).start();
                                }
                                // Runs right after the thread starts, without waiting for the
                                // server; the counter is recounted from the repository for the
                                // client of the item saved before any removal.
                                notifyDataSetChanged();
                                VisitasOperaciones.cantidadClip
                                        .setText(String.valueOf(popRepository
                                                .listPopsByClient(seleccionado.getCustomerCode())
                                                .size()));
                            }
                        });

                dialogoEliminar.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                dialogoEliminar.show();
                break;

            case R.id.pop_modificar:

                // Created on first use and reused by later edit and preview clicks.
                if (dialogo == null) {
                    dialogo = new Dialog(v.getContext(),
                            R.style.CustomDialogTheme);
                }

                // Setting the content view replaces the previous layout, so every lookup below
                // must run after it.
                dialogo.setContentView(R.layout.dialog_pop);
                dialogo.setCancelable(false);
                dialogo.show();
                spinner = dialogo.findViewById(R.id.spinner);
                cantPop = dialogo.findViewById(R.id.cantPop);
                obsPop = dialogo.findViewById(R.id.obsPop);
                dialogoOk = dialogo.findViewById(R.id.dialogo_ok);
                dialogoCancel = dialogo.findViewById(R.id.dialogo_cancel);
                aTitulo = dialogo.findViewById(R.id.dialogo_titulo);


                spinner.setAdapter(VisitasOperaciones.sincronizador);
              
                // Every uploaded record for this client and POP is set to UPDATE as soon as the edit
                // dialog opens, before OK or Cancel is pressed. Records never uploaded keep their status.
                List<ClientPop> enEdicion = SugarRecord.find(
                        ClientPop.class,
                        "CODCLIENTE = ? AND CODPOP = ?",
                        items.get(posicion)
                                .getCustomerCode().toString(),
                        String.valueOf(items.get(posicion).getPopCode()));
                if (enEdicion != null) {
                    for (ClientPop registro : enEdicion) {
                        if (registro.getClientPopId() == null) continue;
                        registro.setStatus(RecordStatus.UPDATE.name());
                        registro.save();
                    }
                }

                // Finds the row's POP in the price list by code; the first match decides the
                // spinner selection.
                List<PopModel> popsEncontrados = ((List<PopModel>) VisitasOperaciones.preciosLista).stream()
                        .filter(pr -> isSamePop(posicion, pr))
                        .collect(Collectors.toList());
                if (popsEncontrados != null &&
                        popsEncontrados.size() > 0) {

                    spinner.setSelection(
                            VisitasOperaciones.sincronizador.positionOf(popsEncontrados.get(0)));
                } else {
                    // When nothing matches, the spinner keeps its current selection, and that item
                    // becomes pop below.
                    Toast.makeText(dialogo.getContext(), "No se encontro pop", Toast.LENGTH_SHORT).show();
                }

              
                // Read right after setSelection, so pop holds a value even if the user never
                // touches the spinner; the listener then replaces it on each change.
                pop = (PopModel) spinner.getSelectedItem();
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {
                        PopModel nuevoPop = (PopModel) parent.getItemAtPosition(pos);
                        pop = nuevoPop;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }

                });

                aTitulo.setText("Modificar pop");
                cantPop.setText(items.get(posicion).getQuantity().toString());
                obsPop.setText(items.get(posicion).getNotes());
                
                dialogoOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts as UPDATE and is switched to TEMP below when the record has no
                        // server id.
                        String estado = RecordStatus.UPDATE.name();
                        // Duplicate check. Another record of this client with the chosen POP code
                        // means that POP is already taken. The record being edited is left out of
                        // this check by its id, so keeping its own POP is allowed.
                        List<ClientPop> filtrado = SugarRecord.find(
                                ClientPop.class,
                                "CODCLIENTE = ? AND CODPOP = ? AND ID != ?",
                                items.get(posicion).getCustomerCode()
                                        .toString(),
                                pop.getCodPop().toString(),
                                String.valueOf(items.get(posicion).getId()));
                        if (filtrado != null && filtrado.size() > 0) {
                            Toast.makeText(
                                            dialogo
                                                    .getContext(),
                                            "Ya existe pop",
                                            Toast.LENGTH_SHORT)
                                    .show();


                        } else {
                            // Looks up the stored record by the row's current POP code, before the
                            // change, and passes the first match to the repository.
                            List<ClientPop> modificado = SugarRecord.find(
                                    ClientPop.class,
                                    "CODCLIENTE = ? AND CODPOP = ?",
                                    items.get(posicion).getCustomerCode()
                                            .toString(),
                                    items.get(posicion).getPopCode()
                                            .toString());
                            // A record without clientPopId has never been uploaded, so it keeps
                            // the TEMP status instead of UPDATE.
                            if (modificado.get(0).getClientPopId() == null) {
                                estado = RecordStatus.TEMP.name();

                            }
                            String contenidoCantidad = cantPop.getText()
                                    .toString();
                            //verificamos cantidad sea numerico
                            if (!contenidoCantidad
                                    .matches("[+-]?\\d+")
                                    || contenidoCantidad.equals("")) {
                                cantPop.setText("0");
                            }

                            contenidoCantidad = cantPop.getText()
                                    .toString();


                            if (contenidoCantidad.equals("0")) {
                                Toast.makeText(
                                                dialogo
                                                        .getContext(),
                                                "Cantidad no puede ser vacio o cero",
                                                Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                // Saves the chosen POP code, the parsed quantity, the notes and
                                // the status picked above, then reloads the client's list shown by
                                // VisitasOperaciones from the repository.
                                popRepository.updatePop(
                                        modificado.get(0),
                                        items.get(posicion),
                                        pop.getCodPop(),
                                        Integer.valueOf(cantPop.getText()
                                                .toString()),
                                        obsPop.getText().toString(), estado);
                                VisitasOperaciones.pedidoRefresher
                                        .replaceItems(popRepository
                                                .listPopsByClient(items
                                                        .get(posicion)
                                                        .getCustomerCode()));

                               

                                // Only a successful save closes the dialog; the duplicate and
                                // zero-quantity paths leave it open for correction.
                                dialogo.dismiss();

                            }

                        }

                    }
                });
                dialogoCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogo.dismiss();

                    }
                });
                break;

            // Previews the row image in the shared dialog using the warning layout; it can be
            // cancelled, and both buttons only close it.
            case R.id.avatar:
                if (dialogo == null) {
                    dialogo = new Dialog(v.getContext(),
                            R.style.CustomDialogTheme);
                }
                dialogo.setContentView(R.layout.dialog_universal_warning);
                dialogo.setCancelable(true);
                dialogo.show();
                LinearLayout dialoglayout = dialogo.findViewById(R.id.layout_dialogo);
                RelativeLayout relativeLayout = new RelativeLayout(
                        dialogo.getContext());
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                dialogoOk = dialogo.findViewById(R.id.dialogo_ok);
                dialogoCancel = dialogo.findViewById(R.id.dialogo_cancel);
                aTitulo = dialogo.findViewById(R.id.dialogo_titulo);

                // A new ImageView is added for each preview; setContentView has just inflated a
                // fresh layout, so views from earlier previews are gone.
                imgDialogo = new ImageView(dialogo.getContext());

                if (items.get(posicion).getImage() != null
                        && !items.get(posicion).getImage().isEmpty()) {

                    // Only the local copy is loaded here; when it was never downloaded, Picasso
                    // shows the error icon.
                    final File imgFile = new File(
                            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "/Mbusinessapp/img/pop/" + items.get(posicion).getImage());

                    mLoader.load(imgFile).placeholder(R.drawable.ic_clientes)
                            .error(R.drawable.ic_clientes).into(imgDialogo);

                } else {
                    imgDialogo.setImageResource(R.drawable.ic_clientes);
                }

                aTitulo.setText(items.get(posicion).getDescription());
                aTitulo.setTextSize(15);
                dialoglayout.addView(imgDialogo);
                dialogoOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogo.dismiss();

                    }
                });

                dialogoCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogo.dismiss();

                    }
                });
                break;
            // Continues only when the device has a camera and both permissions are already
            // granted; otherwise the permission request is raised and the user must tap again.
            case R.id.camara_pop:
                PackageManager pm = context.getPackageManager();
                if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    boolean h = ensureCameraPermission();
                    if (h == true) {
                        // codPop and uploadKey are kept in static fields so the result for request
                        // code 1 can link the captured photo to this POP; AgregarPopActivity reads
                        // its own popCode and photoFileName.
                        VisitasOperaciones.codPop = items.get(posicion).getPopCode();
                        AgregarPopActivity.popCode = items.get(posicion).getPopCode();
                        ClientPopStore popImageStore = new ClientPopStore(context);
                        Intent cameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // Create the File where the photo should go
                        File photoFile = null;
                        // resolveActivity returns null when no app can take the picture, and then
                        // nothing happens.
                        if (cameraIntent.resolveActivity(context
                                .getPackageManager()) != null) {
                            try {
                                // The file comes from ClientPopStore; its absolute path goes to
                                // VisitasOperaciones.recordKey and its bare name to
                                // AgregarPopActivity, both set before the camera starts.
                                photoFile = popImageStore.createImageFile();
                                VisitasOperaciones.recordKey = photoFile
                                        .getAbsolutePath();
                                AgregarPopActivity.photoFileName = photoFile.getName();

                            } catch (IOException ex) {
                                // Error occurred while creating the File
                                ex.printStackTrace();
                            }
                            if (photoFile != null) {
                                // The camera app writes to a content URI from this FileProvider
                                // authority, which must match the provider declared for the app;
                                // context must be an Activity for the cast below.
                                Uri photoURI = FileProvider.getUriForFile(
                                        context,
                                        "mobile.com.py.mbusinessapp.fileprovider",
                                        photoFile);

                                cameraIntent.putExtra(
                                        MediaStore.EXTRA_OUTPUT, photoURI);
                                ((Activity) context).startActivityForResult(
                                        cameraIntent, 1);

                            }
                        }
                    }

                } else {
                    Toast.makeText(context, "camara no habilitada",
                            Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Returns true only when both storage read and camera permissions are granted. Otherwise it
     * requests both with request code 0 and returns false at once, without waiting for the answer,
     * so the caller does nothing on this tap.
     */
    private boolean ensureCameraPermission() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request permission from the user
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 0);
            Toast.makeText(context, "Habilitar permiso de cámara", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Matches a price-list POP to the row at position by POP code; Objects.equals treats two null
     * codes as equal.
     */
    private boolean isSamePop(int position, PopModel candidate) {
        return Objects.equals(candidate.getCodPop(), items.get(position).getPopCode());
    }

    /**
     * Caches a row's child views so getView looks them up once per inflated view; it is stored as
     * the row view's tag.
     */
    private static class ClientPopHolder {

        public TextView titleText;
        public TextView quantityText;
        public TextView notesText;
        public TextView editButton;
        public TextView deleteButton;
        public ImageButton cameraButton;
        public ImageView popImage;
    }
}
