/*
 * Shows PopModel items as list_item_pop rows, each with a description and an avatar image, for
 * both the normal and the drop-down list. The constructor builds one Picasso instance whose OkHttp
 * client answers authentication challenges with a Basic header made from the Menu.session user and
 * password. When an item has an image name, a bind first looks for that file under the app's
 * external pictures folder and shows it if found. Otherwise it downloads the image from the API
 * into an ImageSaver target for the same relative path, then reloads from that file one second
 * later. Items without an image name get the ic_clientes drawable.
 */
package app.adapter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import network.ApiConfig;
import app.model2.PopModel;
import app.util.ImageSaver;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class PopAdapter  extends ArrayAdapter implements View.OnClickListener {


    private LayoutInflater inflater;
    /**
     * Expected to hold only PopModel elements, since every read casts to PopModel; it is the same
     * list handed to the ArrayAdapter constructor.
     */
    private List items;
    /**
     * Kept as the row view's tag so a recycled row reuses its looked-up views instead of calling
     * findViewById again.
     */
    private static class PopViewHolder {


        private TextView nameView;

        private ImageView avatarView;


    }

    /**
     * Built once in the constructor, so later changes to Menu.session do not reach requests made
     * by this adapter.
     */
    private String authHeader;
    private String credentials;

    private Picasso picasso;
    private Context context;


    public PopAdapter(Context context, List items) {
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;

        // Menu.session must already be set before the adapter is created. The credentials take the
        // form user:password.
        credentials = (Menu.session.getUsuario() + ":" + Menu.session.getPassword());
        // NO_WRAP keeps the Base64 text on one line with no trailing newline, as a header value
        // needs; for example "a:b" gives "Basic YTpi".
        authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        // OkHttp calls the authenticator only after a challenge response, so the first request
        // goes out without credentials and the retried request carries the header.
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(new Authenticator() {
                    @Override
                    public Request authenticate(Route route, Response response) {
                        // repeat the request with the basic auth header
                        return response.request().newBuilder().header("Authorization", authHeader).build();
                    }
                }).build();
        picasso = new Picasso.Builder(context).downloader(new OkHttp3Downloader(client)).build();
        // Picasso then draws a colored corner marker on each image showing whether it came from
        // memory, disk or network.
        picasso.setIndicatorsEnabled(true);

    }

    @Override
    public PopModel getItem(int position) {
        return (PopModel) items.get(position);
    }


    /**
     * Delegates to ArrayAdapter.getPosition, which searches the list given to super. The
     * getPosition override below routes back here, and this calls super directly, so the two do
     * not recurse.
     */
    public int positionOf(PopModel object) {
        return super.getPosition(object);
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        PopViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_pop, parent, false);
            holder = new PopViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.pop_titulo);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            // Registered only when the row is first inflated; recycled rows keep the listener.
            holder.avatarView.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (PopViewHolder) convertView.getTag();
        }

        // Set on every bind, so the tag always holds the position the row currently shows. Both
        // onClick and the delayed reload read it.
        holder.avatarView.setTag(position);
        holder.nameView.setText(((PopModel) items.get(position)).getDescripcion());
        if (((PopModel) items.get(position)).getImg() != null && !((PopModel) items.get(position)).getImg().isEmpty()) {

            // The URL is the configured base URL, then private/pop/download-image/, then the
            // item's image name; it is kept in the shared imageUrl field.
            imageUrl = ApiConfig.get().getBaseUrl() + "private/pop/download-image/" + ((PopModel) items.get(position)).getImg();
            // The leading slash is kept as part of the child path, so the file sits inside the
            // app's pictures folder at Mbusinessapp/img/pop/<image name>.
            final File imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/Mbusinessapp/img/pop/" + ((PopModel) items.get(position)).getImg());

            // A cached file ends the bind early, so no download and no delayed reload are
            // scheduled.
            if (imageFile.exists()) {
                picasso.load(imageFile).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(holder.avatarView);
                return convertView;

            } else {

                // The target path matches imageFile's relative path, which lets the delayed reload
                // find the saved file.
                picasso.load(imageUrl)
                        .placeholder(R.drawable.ic_clientes)
                        .error(R.drawable.ic_clientes)
                        .into(ImageSaver.createPicturesTarget(context, "Mbusinessapp/img/pop/" + ((PopModel) items.get(position)).getImg()));
            }

            // Final copies are needed so the anonymous Runnable can capture the holder and the
            // position.
            final PopViewHolder holderFin = holder;
            final int boundPosition = position;
            //load the saved file once the download had time to finish
            Handler handler = new Handler();
            // The Handler posts to the calling thread's looper, which is the UI thread for adapter
            // callbacks. It runs once after 1000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reloads only if the avatar still shows the same position. For example, if
                    // the row was bound at 3 and then recycled to 7, the tag is 7 and the reload
                    // is skipped.
                    if (Integer.valueOf(boundPosition).equals(holderFin.avatarView.getTag())) {
                        picasso.load(imageFile).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(holderFin.avatarView);
                    }
                }
            }, 1000);

        } else {
            // Clears any image left over from a recycled row that showed another item.
            holder.avatarView.setImageResource(R.drawable.ic_clientes);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids are not stable if the list changes.
        return position;

    }

@Override
    public int getPosition(Object object){
                // Any argument that is not a PopModel throws ClassCastException at this cast.
                return positionOf((PopModel) object);
            }

@Override
    public View getView(int position, View convertView, ViewGroup parent) {
                PopViewHolder holder;
                if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_pop, parent, false);
                holder = new PopViewHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.pop_titulo);

                holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                // No position tag or click listener is set here, so normal list rows do not route
                // clicks to onClick.
                convertView.setTag(holder);
                } else {
                holder = (PopViewHolder) convertView.getTag();
                }

                holder.nameView.setText(((PopModel) items.get(position)).getDescripcion());

                if (((PopModel) items.get(position)).getImg()!=null && !((PopModel) items.get(position)).getImg().isEmpty()) {



                imageUrl= ApiConfig.get().getBaseUrl()+"private/pop/download-image/"+((PopModel) items.get(position)).getImg();

                final File imageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/Mbusinessapp/img/pop/"+((PopModel) items.get(position)).getImg());

                if (imageFile.exists()){
                picasso.load(imageFile).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(holder.avatarView);
                return convertView;

                } else{

                picasso.load(imageUrl)
                .placeholder(R.drawable.ic_clientes)
                .error(R.drawable.ic_clientes)
                .into(ImageSaver.createPicturesTarget(context, "Mbusinessapp/img/pop/"+((PopModel) items.get(position)).getImg()));
                }

                // The captured holder is the one bound at this moment. The reload below draws into
                // it after one second whatever the row shows by then.
                final PopViewHolder holderFin = holder;
                            //load the saved file once the download had time to finish
                Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                picasso.load(imageFile).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(holderFin.avatarView);
                            }
                        },1000);

                } else{
                                holder.avatarView.setImageResource(R.drawable.ic_clientes);
            }

                return convertView;
            }




    /**
     * Shared by both bind methods and overwritten on each bind with an image. It is read only
     * right after being set.
     */
    private String imageUrl;

    @Override
    public void onClick(View view) {
        int id = view.getId();//obtengo el ID del elemento que se ha hecho click
        // The cast expects the Integer tag set in getDropDownView; only avatars bound there
        // register this listener.
        final int position = (Integer) view.getTag();//obtengo la posición en el adaptador
        switch (id) {//comparo el id del elemento
            case R.id.avatar:
                // Clicking an avatar only shows a short toast.
                Toast.makeText(view.getContext(), "presionaste la imagen", Toast.LENGTH_SHORT).show();
                break;
            default:
                //no hay nada que hacer
                break;
        }
    }



}
