/*
 * Shows one activity's image URLs as zoomable PhotoView rows and lets the owning rider delete
 * them. Binding loads each URL with Glide and decides whether the delete button is visible.
 * Tapping the button asks for confirmation, then posts the image URL, the stored rider ID and the
 * activity ID to a web service through Volley. A reply with a true status returns to HomeScreenV2;
 * other outcomes only dismiss the progress dialog.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import life.cykul.com.lifeCykul.PrefController;
import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityImageAdapter extends RecyclerView.Adapter<ActivityImageAdapter.CviewHolder> {
    ArrayList<String> list;
    Context context;
    /**
     * riderId is compared with the rider ID stored in preferences to decide on delete buttons, and
     * actId is sent as activityID in delete requests.
     */
    String riderId,actId;
    /**
     * The list is kept by reference. riderId must be non-null, because onBindViewHolder calls
     * equalsIgnoreCase on it.
     */
    public ActivityImageAdapter(ArrayList<String> list, Context context, String riderId,String actId) {
        this.list=list;
        this.context=context;
        this.riderId=riderId;
        this.actId=actId;
    }

    @NonNull
    @Override
    public CviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_images_layout,parent,false);
        return new CviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CviewHolder holder, final int position) {
        String imageUrl=list.get(position);
        Glide.with(context).load(imageUrl).into(holder.img_icon);
        // Index 0 never gets a delete button. Other rows get one only when riderId matches the
        // saved riderID preference, ignoring case; the preference reads as an empty string when it
        // is unset.
        if(position==0){
            holder.img_delete.setVisibility(View.GONE);
        }else if(riderId.equalsIgnoreCase(PrefController.loadPreferences("riderID","",context))){
            holder.img_delete.setVisibility(View.VISIBLE);
        } else{
            holder.img_delete.setVisibility(View.GONE);
        }
     // Every row gets the listener, but it can only be tapped while the button is visible.
     holder.img_delete.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             AlertDialog.Builder builder = new AlertDialog.Builder(context);
             builder.setMessage("Do you want to delete image?");
             builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(final DialogInterface dialog, int which) {
                     // Without a connection, Utils.showDialog is called and no request is made.
                     if (Utils.isNetConnected(context)){
                         final ProgressDialog progressDialog = new ProgressDialog(context);
                         progressDialog.setMessage("Please wait...");
                         progressDialog.show();
                         // Each confirmed delete creates its own RequestQueue.
                         RequestQueue requestQueue = Volley.newRequestQueue(context);
                         StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/app/lifeCykul/webservice/Vfinal/deleteActivityImage.php", new com.android.volley.Response.Listener<String>() {
                             @Override
                             public void onResponse(String response) {
                                 Log.e("groups_response", response);

                                 try {
                                     JSONObject jsonObject = new JSONObject(response);
                                     String resultStatus = jsonObject.getString("resultStatus");
                                     String reportStatus = jsonObject.getString("reportStatus");
                                     // Success means resultStatus equals "true", ignoring case;
                                     // the server's reportStatus text becomes the toast.
                                     if (resultStatus.equalsIgnoreCase("true")) {
                                         Toast.makeText(context, reportStatus, Toast.LENGTH_SHORT).show();
                                         Intent intent=new Intent(context, HomeScreenV2.class);
                                         // With FLAG_ACTIVITY_CLEAR_TOP, if HomeScreenV2 is
                                         // already in the task, the activities above it are
                                         // finished.
                                         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                         context.startActivity(intent);
                                         dialog.cancel();
                                }else {
                                         dialog.cancel();
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                                 progressDialog.dismiss();
                             }
                         }, new com.android.volley.Response.ErrorListener() {
                             @Override
                             public void onErrorResponse(VolleyError volleyError) {
                                 // Network and server errors only hide the progress dialog; the
                                 // user is shown nothing else.
                                 progressDialog.dismiss();
                             }
                         }) {
                             @Override
                             protected Map<String, String> getParams() {
                                 Map<String, String> map = new HashMap<>();
                                 map.put("riderID",  PrefController.loadPreferences("riderID", "", context));
                                 map.put("activityID", actId);
                                 map.put("deleteImage", list.get(position));
                                 Log.e("param", map + "");
                                 return map;
                             }

                         };
                         requestQueue.add(stringRequest);
                         // The DefaultRetryPolicy arguments are an initial timeout of 0 ms, a max
                         // retry count of -1 and a backoff multiplier of 1.0. The policy is set on
                         // the request after it has been queued.
                         stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, 1.0f));
                     } else {
                         Utils.showDialog(context);
                     }
                 }
             });
             builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                 }
             });
             final AlertDialog alert = builder.create();
             alert.show();
         }
     });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * img_icon is a PhotoView, so each image supports pinch zoom; img_delete is the button whose
     * visibility onBindViewHolder sets.
     */
    public class CviewHolder extends RecyclerView.ViewHolder {

        PhotoView img_icon;
        ImageView img_delete;
        public CviewHolder(@NonNull View itemView) {
            super(itemView);
            img_icon = (PhotoView) itemView.findViewById(R.id.img_icon);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
        }
    }
}
