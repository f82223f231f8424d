/*
 * Shows a one-column list of other apps fetched from a remote endpoint, plus a button that opens
 * HomeActivity and a back press that closes the whole task. onCreate posts the request. The
 * allappdisplay handler parses the JSON reply into the shared moreAppResponse field, and only then
 * attaches AddAdepter, which reads that field for every row and for its count. The loading
 * indicator is hidden whether the request succeeds, fails, or the reply cannot be parsed.
 */
package com.solmetia.photogallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

public class exit_screen extends AppCompatActivity implements View.OnClickListener {

    RecyclerView allapp;
    AVLoadingIndicatorView avi;
    ImageView btn_next;
    AsyncHttpClient asyncHttpClient;
    /**
     * The adapter dereferences this for every row and for the item count, which is why the adapter
     * is created only after this field is assigned.
     */
    MoreAppResponse moreAppResponse;

    String msg = "Press agian to exit!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);

        allapp = findViewById(R.id.allapp);
        avi = findViewById(R.id.avi);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

        // Cancels any request still tied to this activity before starting a new one; passing true
        // also interrupts a request that is already running.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(exit_screen.this, true);
        }
        RequestParams params = new RequestParams();
        params.put("accountid", 12);
        asyncHttpClient = new AsyncHttpClient();
        // Passing this activity as the context ties the request to it, so onDestroy can cancel it
        // by the same context.
        asyncHttpClient.post(this, MyConst.Moreapp_Api_Url, params, new exit_screen.allappdisplay());
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending list request so its handler does not touch the views of a destroyed
        // activity.
        asyncHttpClient.cancelRequests(this, true);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            // Removes the exit screen from the stack, so pressing back on the home screen does not
            // return here.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // finishAffinity also closes every activity below this one in the task, so back leaves the
        // app instead of returning to an earlier screen.
        finishAffinity();
    }


    /**
     * Its callbacks run on the thread that created the handler, here the UI thread, which is why
     * they can set the adapter and hide views directly.
     */
    public class allappdisplay extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                Log.d("opopopopopo", "Success" + result);
                Log.d("opopopopopo", "Success" + result);

                Gson gson = new Gson();
                // A malformed body throws here and lands in the catch, which leaves the list
                // without an adapter.
                moreAppResponse = gson.fromJson(result, MoreAppResponse.class);
                // A span count of 1 lays the grid out as a single column.
                GridLayoutManager moregrid = new GridLayoutManager(exit_screen.this, 1);
                allapp.setLayoutManager(moregrid);
                exit_screen.AddAdepter moreAppadepter = new exit_screen.AddAdepter();
                allapp.setAdapter(moreAppadepter);

                avi.setVisibility(View.GONE);


            } catch (Exception e) {
                // A parse or view error is only logged and the spinner stopped, so the list stays
                // empty.
                Log.d("opopopopopo", "" + e);
                avi.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                error) {
            // On a network or HTTP error no list is built; only the spinner is removed.
            avi.setVisibility(View.GONE);
        }
    }

    private class AddAdepter extends RecyclerView.Adapter<exit_screen.AddAdepter.MyViewHolder> {

        @NonNull
        @Override
        public exit_screen.AddAdepter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View rowView = inflater.inflate(R.layout.app_detail_layout, parent, false);
            return new exit_screen.AddAdepter.MyViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(@NonNull exit_screen.AddAdepter.MyViewHolder holder, final int position) {
            // Each row reads the element at its own position in moreAppResponse.moreApp.
            holder.app_name.setText(moreAppResponse.moreApp.get(position).appName);
            holder.shortname.setText(moreAppResponse.moreApp.get(position).shortDisc);
            holder.ratingtext.setText(moreAppResponse.moreApp.get(position).rate);
            holder.downloadcount.setText(moreAppResponse.moreApp.get(position).download);

            // Spaces in the logo path become %20 before the path is appended to the server's admin
            // path, so "my icon.png" loads as "my%20icon.png"; other characters are left as they
            // are.
            String image = "http://appserver.example/admin/" + moreAppResponse.moreApp.get(position).logo.replace(" ", "%20");
            Log.d("gjoikfb", "lgdfg," + image);
            // Glide is given the application context, so the loads follow the application's
            // lifecycle rather than this activity's.
            Glide.with(getApplicationContext())
                    .load(image)
                    .into(holder.appimage);

            holder.main_div.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final at bind time, and the click opens that row's
                    // packageName on its Play Store details page through an ACTION_VIEW intent.
                    String value = "https://play.google.com/store/apps/details?id=" + moreAppResponse.moreApp.get(position).packageName;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                    startActivity(browserIntent);
                }
            });

        }

        @Override
        public int getItemCount() {
            Log.e("hjif", "kvgdflv" + moreAppResponse.moreApp.size());
            // The row count is the size of moreApp. The adapter only exists after a successful
            // parse, so moreAppResponse is already set when this runs.
            return moreAppResponse.moreApp.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView app_name, shortname, ratingtext, downloadcount;
            RelativeLayout installnow, main_div;
            ImageView appimage;

            /**
             * Looks up each row view once, so binding does not search the view tree again.
             */
            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                app_name = itemView.findViewById(R.id.app_name);
                shortname = itemView.findViewById(R.id.shortname);
                installnow = itemView.findViewById(R.id.installnow);
                appimage = itemView.findViewById(R.id.appimage);
                ratingtext = itemView.findViewById(R.id.ratingtext);
                main_div = itemView.findViewById(R.id.main_div);
                downloadcount = itemView.findViewById(R.id.downloadcount);
            }
        }
    }
}
