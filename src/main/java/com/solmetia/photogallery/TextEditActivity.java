/*
 * Small text-entry screen that returns what the user typed. It prefills the field from the "text"
 * extra when present. On the next tap it rejects blank input with a toast, and otherwise returns
 * the text under "result_string" with RESULT_OK and finishes.
 */
package com.solmetia.photogallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class TextEditActivity extends AppCompatActivity {
    EditText editText;
    ImageView btn_next;
    Bundle extras;
    RelativeLayout bannerAd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_text);
        extras = getIntent().getExtras();
        findViews();
        // A missing extra leaves the field empty; a present extra with a null "text" value also
        // ends up with empty text.
        if (extras != null) {
            String previousText = extras.getString("text");
            editText.setText(previousText);
        }

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Only the check trims the text; the returned value keeps its surrounding
                // whitespace, so "  hi " is returned as typed.
                if (text.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Add Some Text", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result_string", text);
                    // Leaving by back sets no result, so the caller receives RESULT_CANCELED with
                    // no data.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    private void findViews() {
        editText = findViewById(R.id.editText);
        btn_next = findViewById(R.id.btn_next);
        bannerAd = findViewById(R.id.bannerAd);
    }
}
