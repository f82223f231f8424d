/*
 * Shows a screen of other apps fetched from a server: a horizontal row of category names and,
 * below it, a vertical list of apps for the chosen category. On create it checks connectivity
 * once, then posts the category request and an item request for category id "2"; with no
 * connection it only shows a dialog. Each successful reply is parsed with Gson into parallel
 * string lists held on the activity. A fresh adapter that reads those lists is then set on the
 * matching RecyclerView. Tapping a category stores its position and requests that category's apps,
 * which replace the list below.
 */
package com.solmetia.photogallery;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class MoreAdsActivity extends AppCompatActivity {

    /**
     * Shared by both request methods, which each replace it with a new client after cancelling
     * requests tied to this activity on the old one.
     */
    AsyncHttpClient asyncHttpClient;
    ImageView home;
    MoreAdsResponseClass more;
    /**
     * The last parsed item reply; app taps still read package names from it, so it must be the
     * reply that filled the item lists.
     */
    AppItemResponseClass items;

    RecyclerView recyclerView,recyclerView1;

    /**
     * cat and cat_id are parallel: index i holds a category's display name and the id later sent
     * to callItemAPI.
     */
    ArrayList<String> cat = new ArrayList<>();
    ArrayList<String> cat_id = new ArrayList<>();
    /**
     * Five parallel lists with one entry per app in the last item reply, filled together so that
     * one adapter position indexes all of them.
     */
    ArrayList<String> logo = new ArrayList<>();
    ArrayList<String> app_name = new ArrayList<>();
    ArrayList<String> des = new ArrayList<>();
    ArrayList<String> rate = new ArrayList<>();
    ArrayList<String> download = new ArrayList<>();

    /**
     * Index of the highlighted category; it starts at 0, so the first category shows its bar
     * before any tap.
     */
    int selectedPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_ads);
        findViews();

        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
        boolean isInternetPresent = connectionDetector.isConnectingToInternet();
        // With no connection, no request is ever sent, and closing the dialog leaves both lists
        // empty.
        if (isInternetPresent) {
            callMyAPI();
            // The app list is loaded for category id "2" without waiting for a tap.
            callItemAPI("2");
        } else {
            showConnectionDialog();
        }
    }

    private void callMyAPI() {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        // The request is a POST with no parameters; CategoryNames builds the category row from the
        // reply.
        asyncHttpClient.post(MyConst.More_app_cat_api,new CategoryNames());
    }

    private void findViews() {
        // The btn_next view only closes this screen with finish().
        home = findViewById(R.id.btn_next);
        recyclerView = findViewById(R.id.appCatRecyclereView);
        recyclerView1= findViewById(R.id.appItemRecyclerView);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showConnectionDialog() {

        final Dialog dialog = new Dialog(MoreAdsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses are ignored, so only the okay card closes the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.interner_error_dialog);
        CardView cancel = dialog.findViewById(R.id.btn_okay);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void callItemAPI(String id) {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        // The id is appended directly to the base URL, so id "5" requests More_app_api followed by
        // "5".
        asyncHttpClient.post(this, MyConst.More_app_api + id, null, new CategoryItems());
    }

    public class CategoryNames extends AsyncHttpResponseHandler{
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The bytes are decoded with the platform default charset.
            String response = new String(responseBody);
            Log.d("hdgfhjdsgfd",""+response);
            more =  new Gson().fromJson(response, MoreAdsResponseClass.class);
            // Names and ids are appended in the same step, which keeps index i of cat matched to
            // index i of cat_id.
            for(int i=0; i<more.categoryData.size(); i++){
                String id = more.categoryData.get(i).name;
                cat.add(id);
                cat_id.add(more.categoryData.get(i).categoryid);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MoreAdsActivity.this,RecyclerView.HORIZONTAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);

            MoreAdsActivity.MoreAppCatAdapater moreAppCatAdapater = new MoreAdsActivity.MoreAppCatAdapater();
            // A new adapter is created on each success; it reads the activity's lists directly
            // rather than holding copies.
            recyclerView.setAdapter(moreAppCatAdapater);
        }

        /**
         * Failures are ignored, with no message and no retry, so the category row stays as it was.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }

    public class MoreAppCatAdapater extends RecyclerView.Adapter<MoreAdsActivity.MoreAppCatAdapater.MyViewHolder> {

        @NonNull
        @Override
        public MoreAdsActivity.MoreAppCatAdapater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_name_item, parent, false);
            return new MoreAdsActivity.MoreAppCatAdapater.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MoreAdsActivity.MoreAppCatAdapater.MyViewHolder holder, final int position) {
            holder.cat_tv.setText(cat.get(position));

            // Only the stored selection shows its bar; INVISIBLE keeps the bar's space, so every
            // row keeps the same layout.
            if (selectedPosition == position){
                holder.sel_bar.setVisibility(View.VISIBLE);
            }else {
                holder.sel_bar.setVisibility(View.INVISIBLE);
            }

            holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Updating old as well as new positions
                    selectedPosition = position;

                    // The position captured at bind time picks the id, and an item request is sent
                    // on every tap, including a tap on the category that is already selected.
                    callItemAPI(cat_id.get(position));
                    Log.d("ttttttt",""+cat_id.get(position));

                    // Rebinding every row moves the bar and also refreshes the position captured
                    // by each click listener.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return cat.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView cat_tv;
            LinearLayout click;
            View sel_bar ;

            public MyViewHolder(@NonNull View view) {
                super(view);
                cat_tv = view.findViewById(R.id.cat_tv);
                click=view.findViewById(R.id.click);
                sel_bar = view.findViewById(R.id.sel_Bar);
            }
        }
    }

    public class CategoryItems extends AsyncHttpResponseHandler{
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);
            // The lists are cleared before parsing, so a new category's apps replace the previous
            // ones instead of being added after them.
            logo.clear();
            app_name.clear();
            des.clear();
            rate.clear();
            download.clear();
            items =  new Gson().fromJson(response, AppItemResponseClass.class);

            // All five fields are added for each app, so the lists always end up with equal
            // lengths.
            for(int i=0; i<items.moreAppData.size(); i++){
                logo.add(items.moreAppData.get(i).logo);
                app_name.add(items.moreAppData.get(i).appName);
                des.add(items.moreAppData.get(i).shortDisc);
                rate.add(items.moreAppData.get(i).rate);
                download.add(items.moreAppData.get(i).download);
                Log.d("hdgfhjdsgfd",""+items.moreAppData.get(i).logo);

            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MoreAdsActivity.this);
            recyclerView1.setLayoutManager(linearLayoutManager);

            // Replacing the adapter on each success redraws the list from the freshly filled
            // lists.
            MoreAdsActivity.MoreAppItemAdapater MoreAppItemAdapater = new MoreAdsActivity.MoreAppItemAdapater();
            recyclerView1.setAdapter(MoreAppItemAdapater);
        }

        /**
         * On failure the previous apps stay on screen, even though a different category may now be
         * highlighted.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }

    private class MoreAppItemAdapater extends RecyclerView.Adapter<MoreAdsActivity.MoreAppItemAdapater.MyViewHolder> {

        @NonNull
        @Override
        public MoreAdsActivity.MoreAppItemAdapater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_ad_item, parent, false);
            return new MoreAdsActivity.MoreAppItemAdapater.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MoreAdsActivity.MoreAppItemAdapater.MyViewHolder holder, final int position) {
            // The logo field holds a path that is appended to a fixed base address, and Glide
            // loads it asynchronously into the row.
            Glide.with(MoreAdsActivity.this).load("http://moreapps.example/admin/"+logo.get(position)).into(holder.logo);
            holder.tv_appName.setText(app_name.get(position));
            holder.tv_descreption.setText(des.get(position));
            holder.tv_ratings.setText(rate.get(position));
            holder.tv_downloads.setText(download.get(position));
            holder.cardViewClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The package name comes from items rather than from the lists, relying on
                   // items being the reply that filled them.
                   MyConst.getApp(MoreAdsActivity.this,items.moreAppData.get(position).packageName);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is taken from logo alone, because all five lists share its length after
            // each success.
            return logo.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView logo;
            TextView tv_appName,tv_ratings,tv_descreption,tv_downloads;
            CardView cardViewClick;

            public MyViewHolder(@NonNull View view) {
                super(view);
                cardViewClick = view.findViewById(R.id.cardViewClick);
                tv_appName = view.findViewById(R.id.tv_appName);
                tv_ratings= view.findViewById(R.id.tv_ratings);
                tv_descreption = view.findViewById(R.id.tv_description);
                tv_downloads= view.findViewById(R.id.tv_downloads);
                logo = view.findViewById(R.id.img_Logo);
            }
        }
    }

}
