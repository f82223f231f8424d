/*
 * Shows the files of the My Work folder under the download path in a two-column grid, with each
 * picture loaded by Glide. onCreate fills the works list once, and WorkAdapter reads and shrinks
 * that same list, so the list and the adapter's rows must always change together. Tapping a
 * picture starts SaveScreen with the file's absolute path under "imagePath". Delete removes the
 * file from storage first and removes the row only if that succeeded.
 */
package com.solmetia.photogallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists the pictures saveImageToSD wrote into the My Work folder, newest first. A tap opens the
 * picture in SaveScreen to share it; Delete removes the file and its row.
 */
public class MyWork extends AppCompatActivity {

    /**
     * Backing list of the grid, shared by onCreate and WorkAdapter; each row's position indexes
     * straight into it.
     */
    ArrayList<File> works = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);

        // listFiles returns null when the folder is missing or cannot be listed, which leaves the
        // grid empty instead of failing.
        File[] files = new File(MyConst.getSDCardDownloadPath() + MyConst.My_Work).listFiles();
        if (files != null) {
            works.addAll(Arrays.asList(files));
            // File.compareTo compares path names, so the files are ordered by descending name.
            Collections.sort(works, Collections.reverseOrder());
        }
        RecyclerView recyclerView = findViewById(R.id.my_work_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new WorkAdapter());
    }

    class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_work_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
            final File file = works.get(position);
            Glide.with(MyWork.this).load(file).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MyWork.this, SaveScreen.class);
                    i.putExtra("imagePath", file.getAbsolutePath());
                    startActivity(i);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier deletions shift rows, and
                    // the position from binding would then point at another file. NO_POSITION is
                    // returned once this row has been removed, so a second quick tap does nothing.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && file.delete()) {
                        works.remove(pos);
                        notifyItemRemoved(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return works.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView delete;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.work_image);
                delete = itemView.findViewById(R.id.work_delete);
            }
        }
    }
}
