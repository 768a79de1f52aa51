/*
 * Shows the about screen. A back button closes it, the label shows a fixed version, and two
 * entries open WebViewLoadActivity with "url" and "title" extras for the user agreement and the
 * privacy policy. A long press on the version label toasts the app channel from YMApplication.
 */
package com.ixverix.book.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixverix.book.BookStroreActivity;
import com.ixverix.book.R;
import com.ixverix.book.YMApplication;

public class AboutActivity extends BookStroreActivity {
    private View backIv;
    private TextView tv_version;
    private View privaciyView;
    private View protoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This runs after setContentView because every findViewById in initView needs the inflated
        // layout. Called earlier, each lookup would return null.
        initView();
    }
    private void initView(){
        backIv=findViewById(R.id.iv_back);
        tv_version=findViewById(R.id.tv_version);
        protoView=findViewById(R.id.tv_protocol);
        privaciyView=findViewById(R.id.tv_privacy);
        // The version text is a constant here and is not read from the installed package.
        tv_version.setText("当前版本"+"1.0");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        protoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both link handlers build the same kind of intent and differ only in the URL and
                // title they pass.
                Intent intent = new Intent(AboutActivity.this,WebViewLoadActivity.class);
                intent.putExtra("url", "https://app.reader.example/static/html/agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        privaciyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this,WebViewLoadActivity.class);
                intent.putExtra("url", "https://app.reader.example/static/html/private.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }
        });
        tv_version.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The channel string comes from the application instance at the moment of the
                // press.
                String channelStr = "channel :" + YMApplication.getInstance().getAppChannel();
                Toast.makeText(AboutActivity.this,channelStr,Toast.LENGTH_SHORT).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }
}
