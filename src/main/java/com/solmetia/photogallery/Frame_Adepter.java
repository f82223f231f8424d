/*
 * Lists frame thumbnails, one per path in the given list, and reports taps to a callback. The
 * callback gets only the tapped adapter position. Each tap also increments the shared static
 * counter MyConst.frameCounter, so that counter grows with every tap, including repeat taps on the
 * same tile. No selection state is kept here, so tiles are never highlighted.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class Frame_Adepter extends RecyclerView.Adapter<Frame_Adepter.MyViewHolder> {
    Activity activity;
    ArrayList<String> arrayList;
    private setOverLay setOverLay;

    public Frame_Adepter(Activity activity, ArrayList<String> adepterList,
                         setOverLay setOverLay) {
        this.activity = activity;
        this.arrayList = adepterList;
        this.setOverLay = setOverLay;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_frame_raw, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder FrameViewHolder, final int position) {
        final File file;

        file = new File(arrayList.get(position));
        // Thumbnails load through MyConst.getImage rather than a direct file decode.
        Bitmap bitmap = MyConst.getImage(activity, file.getAbsolutePath());
        FrameViewHolder.imgStickerIcon.setImageBitmap(bitmap);

        FrameViewHolder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOverLay.setOverLay(position);

                Log.d("gdf","---"+position);
                // Counted after the callback runs, so the callback still sees the count from
                // before this tap.
                MyConst.frameCounter++;
            }
        });

    }

    @Override
    public int getItemCount() {
        Log.d("app-->", String.valueOf(arrayList.size()));
        // One tile per path, with no static entries placed in front.
        return arrayList.size();
    }


    public interface setOverLay {
        public void setOverLay(int counter);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
        }

    }
}
