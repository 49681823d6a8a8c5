/*
 * Shows an HTML page bundled with the app in a WebView inside the fragment's layout. Caching is
 * switched off with LOAD_NO_CACHE, so the page is loaded again each time the view is created
 * instead of being served from the cache.
 */
package com.evriro.ecstasyy.DashBoard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evriro.ecstasyy.R;

public class SmokingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_smoking, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.webView2);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("file:///android_asset/healthySmoking.html");
        return rootView;
    }
}
