/*
 * Shows a strip of filter thumbnails in a RecyclerView, built from two lists of image paths: the
 * static list fills the first positions and the second list follows. Each bind loads the thumbnail
 * and paints a highlight on the tile whose position equals select. Tapping a tile searches the
 * folder holding its image for a .acv file and passes that path to the setOverLay callback, with a
 * flag saying which list the tile came from. It then records the tile as selected and rebinds
 * every row so the highlight moves.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

class Filter_Adepter extends RecyclerView.Adapter<Filter_Adepter.MyViewHolder> {
    /**
     * Adapter position of the highlighted tile; -1 means none. It is an instance field, so each
     * adapter keeps its own selection.
     */
    public int select = -1;
    Activity activity;
    ArrayList<String> staticfilter;
    ArrayList<String> arrayList;
    private setOverLay setOverLay;

    /**
     * Both lists are stored as passed, so getItemCount and binding always read their current
     * sizes.
     */
    public Filter_Adepter(Activity activity, ArrayList<String> staticfilter, ArrayList<String> adepterList, setOverLay setOverLay) {
        this.activity = activity;
        this.arrayList = adepterList;
        this.setOverLay = setOverLay;
        this.staticfilter = staticfilter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cuve_raw_file, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // Every bind repaints the background in both cases, because a recycled view may still
        // carry the highlight colour from an earlier row.
        if (select == position) {
            myViewHolder.live.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            myViewHolder.live.setBackgroundColor(Color.WHITE);
        }

        // Positions below staticfilter.size() map straight into staticfilter; for example, with 3
        // static paths, position 2 is the last static tile and position 3 is the first tile from
        // arrayList.
        if (position < staticfilter.size()) {
            final File file = new File(staticfilter.get(position));
            // Static thumbnails are decoded from the file at full size, while the second list
            // loads through MyConst.getImage instead.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + file.getAbsolutePath());
            myViewHolder.imgStickerIcon.setImageBitmap(bitmap);

            myViewHolder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String parentPath = file.getParent();
                    File dirfiles = new File(parentPath);
                    File[] allfiles = dirfiles.listFiles();
                    String acvfilepath = null;
                    // Keeps the last .acv file the directory listing yields; if there is none,
                    // acvfilepath stays null and null is what the callback receives.
                    for (File temp : allfiles) {
                        if (temp.getName().endsWith(".acv")) {
                            acvfilepath = temp.getAbsolutePath();
                        }
                    }
                    setOverLay.setOverLay(acvfilepath, true);
                    select = position;
                    // A full rebind is needed because both the old and the new highlighted rows
                    // must repaint.
                    notifyDataSetChanged();
                }
            });
        } else {
            // Subtracts the static count to index the second list: with 3 static paths, position 5
            // reads arrayList.get(2).
            final File file = new File(arrayList.get(position - staticfilter.size()));
            Bitmap bitmap = MyConst.getImage(activity, file.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + file.getAbsolutePath());
            myViewHolder.imgStickerIcon.setImageBitmap(bitmap);

            myViewHolder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String parentPath = file.getParent();
                    File dirfiles = new File(parentPath);
                    File[] allfiles = dirfiles.listFiles();
                    String acvfilepath = null;
                    for (File temp : allfiles) {
                        if (temp.getName().endsWith(".acv")) {
                            acvfilepath = temp.getAbsolutePath();
                        }
                    }
                    // Same folder scan as the static branch, but the callback gets false to mark a
                    // tile from the second list.
                    setOverLay.setOverLay(acvfilepath, false);
                    select = position;
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        Log.d("app-->", String.valueOf(arrayList.size()));
        // Static tiles and the second list's tiles together make up every position, so the two
        // offsets above cover the whole range.
        return arrayList.size() + staticfilter.size();
    }

    public interface setOverLay {
        public void setOverLay(String path, boolean isStatic);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout live;
        ImageView imgStickerIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
            live = itemView.findViewById(R.id.live);
        }

    }
}
