/*
 * Shows the same two-list thumbnail layout as the filter list, adding a single-selection
 * highlight: the tapped row gets the primary color background and every other row white. A tap
 * finds an .acv file next to the thumbnail and passes its path, with a static flag, to the
 * setOverLay callback.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class FilterEffectAdp extends RecyclerView.Adapter<FilterEffectAdp.MyViewHolder> {

    Activity activity;
    ArrayList<String> staticfilter;
    ArrayList<String> arrayList;
    /**
     * Because it is static, the selected position is shared by every instance and kept across
     * adapter re-creation; -1 means no row is highlighted.
     */
    public static int pos = -1;

    public FilterEffectAdp(Activity activity, ArrayList<String> staticfilter, ArrayList<String> arrayList, setOverLay setOverLay) {
        this.activity = activity;
        this.staticfilter = staticfilter;
        this.arrayList=arrayList;
        this.setOverLay=setOverLay;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.cuve_raw_file, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        // Each bind resets the background, so a recycled view never keeps an old highlight.
        if (pos == position) {
            holder.livemenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            holder.livemenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }

        if (position<staticfilter.size()){
            File f=new File(staticfilter.get(position));

            Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu",""+f.getAbsolutePath());
            holder.imgStickerIcon.setImageBitmap(myBitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //static
                    File file=new File(f.getParent());
                    // The last .acv in listFiles order is used, and that order is not defined;
                    // null is passed if there is none.
                    File [] files= file.listFiles();

                    String acv = null;
                    for (File ff:files) {
                        if (ff.getName().endsWith(".acv")){
                            acv=ff.getAbsolutePath();
                        }
                    }
                    setOverLay.setOverLay(acv,true);
                    // Stores the position from bind time, then rebinds all rows so the old
                    // highlight turns white.
                    pos = position;
                    notifyDataSetChanged();
                }
            });

        }else {

            // Rows after the static ones read arrayList at position minus the static count; with 2
            // static paths, position 5 reads index 3.
            File f=new File(arrayList.get(position-staticfilter.size()));

            Bitmap myBitmap=MyConst.getImage(activity,f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu",""+f.getAbsolutePath());
           holder.imgStickerIcon.setImageBitmap(myBitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file=new File(f.getParent());

                    File [] files= file.listFiles();
                    String acv = null;
                    for (File ff:files) {
                        if (ff.getName().endsWith(".acv")){
                            acv=ff.getAbsolutePath();
                        }
                    }
                    setOverLay.setOverLay(acv,false);
                    pos = position;
                    notifyDataSetChanged();
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Static entries come first, then the others.
        return arrayList.size()+staticfilter.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgStickerIcon ;
        LinearLayout livemenu;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
            livemenu=itemView.findViewById(R.id.live);
        }
    }

    private setOverLay setOverLay;

    /**
     * Called with the .acv path, or null, and whether the item came from the static list.
     */
    public interface setOverLay {
        void setOverLay(String file,boolean isStatic);
    }
}
