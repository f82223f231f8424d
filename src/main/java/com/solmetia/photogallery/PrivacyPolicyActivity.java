/*
 * Shows the privacy policy in a WebView with JavaScript on, under a progress dialog that closes
 * when a page finishes loading. Links open inside the same WebView. A load error appears both as a
 * toast and in an alert dialog.
 */
package com.solmetia.photogallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private ProgressDialog progressBar;
    private static final String TAG = "Main";

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.privacy_policy);

        WebView webView = findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Built once and reused for every error; the title, message and button are set again each
        // time.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        progressBar = ProgressDialog.show(PrivacyPolicyActivity.this, "Privacy Policy", "Loading...");

        webView.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {

                Log.i(TAG, "Processing webview url click...");

                view.loadUrl(urlNewString);

                return true;

            }


            public void onPageFinished(WebView view, String url) {

                Log.i(TAG, "Finished loading URL: " + url);

                // The check stops a second finished page, such as one reached by a link, from
                // dismissing the progress dialog again.
                if (progressBar.isShowing()) {

                    progressBar.dismiss();

                }

            }

            // Has no @Override but matches the WebViewClient error callback that takes a code,
            // description and URL.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Log.e(TAG, "Error: " + description);


                Toast.makeText(PrivacyPolicyActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();

                alertDialog.setTitle("Error");

                alertDialog.setMessage(description);

                // The listener is empty, so pressing OK just closes the alert.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }

                });

                alertDialog.show();

            }

        });

        webView.loadUrl("https://privacy-policy.example/home");

    }

    @Override

    public void onBackPressed() {

        super.onBackPressed();

    }

}
