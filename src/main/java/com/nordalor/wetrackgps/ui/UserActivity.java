/*
 * Detail screen for one user. The name is set at once; when an avatar URL exists, it is rewritten
 * through ServerSetting, fetched and decoded on a SafeAsyncTask worker, and placed in the image
 * view on the main thread.
 */
package com.nordalor.wetrackgps.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.User;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.ServerSetting;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the User passed in the extra "user": name and the avatar, downloaded in the background.
 */
public class UserActivity extends BootstrapActivity {

    @BindView(R.id.iv_avatar) protected ImageView avatar;
    @BindView(R.id.tv_name) protected TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_view);
        final User user = (User) getIntent().getSerializableExtra("user");
        setTitle(user.getName());
        name.setText(user.getName());
        // A null or empty URL skips the download, and the image view keeps its layout default.
        if (TextUtils.isEmpty(user.getAvatarUrl()))
            return;
        new SafeAsyncTask<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // ServerSetting.apply swaps in the configured scheme, host and port, so a changed
                // server setting moves avatar requests too.
                InputStream in = new URL(ServerSetting.apply(UserActivity.this, user.getAvatarUrl())).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // Closing in finally releases the stream even if opening the decoder throws.
                    in.close();
                }
            }

            @Override
            protected void onSuccess(Bitmap bitmap) {
                avatar.setImageBitmap(bitmap);
            }
        }.execute();
    }
}
