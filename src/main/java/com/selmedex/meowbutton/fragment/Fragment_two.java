/*
 * Inflates a page with two tappable views, each handing a fixed web address to whatever app can
 * view it through an ACTION_VIEW intent.
 */
package com.selmedex.meowbutton.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selmedex.meowbutton.R;

public class Fragment_two extends Fragment {
    private static final String INSTAGRAM_URL = "https://www.instagram.com/example.account/";
    private static final String WEB_URL = "https://www.studio.example";
    

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root =inflater.inflate(R.layout.fragment_two, container, false);

        View insta_link=root.findViewById(R.id.insta);
        // The address is parsed into a Uri only at tap time, not when the view is built.
        insta_link.setOnClickListener(v -> {
            showAppPage(INSTAGRAM_URL);
        });

        View dpprime_link=root.findViewById(R.id.dpprime);
        dpprime_link.setOnClickListener(v -> {
            showAppPage(WEB_URL);
        });
        
        
        

        return root;
    }
    
    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the view
     * intent, and nothing here catches it.
     */
    private void showAppPage(String webPage) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(webPage));
        startActivity(intent);
    }
}
