/*
 * Sends every server exchange through request(). It shows the loading dialog, expects a User back,
 * stores it with User.setUser and refreshes the nickname field and the avatar. initView calls it
 * without parameters against /yishi/user/info to load the current profile. Saving the nickname and
 * picking an avatar each post one field to /yishi/user/updateInfo. The avatar comes from the
 * system content picker: onActivityResult reads the chosen image fully into memory and sends it
 * Base64-encoded.
 */
package com.pelnorio.mengyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelnorio.mengyuan.R;
import com.pelnorio.mengyuan.bean.User;
import com.pelnorio.mengyuan.utils.http.HttpServiceUtil;
import com.pelnorio.mengyuan.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.mengyuan.utils.toast.CustomDialogUtil;
import com.pelnorio.mengyuan.utils.toast.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's avatar and nickname, loaded from the server and saved to it. Type 1: just registered.
 */
public class PersonalInfoActivity extends BaseActivity {
    /**
     * Ties the picker launch to its result in onActivityResult.
     */
    private static final int CODE_PICK = 1;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.imgAvatar)
    ImageView mImgAvatar;
    @BindView(R.id.etNickname)
    EditText mEtNickname;
    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        // Type 1 gets the post-registration title; any other value, including the default 0, gets
        // the plain one.
        mTvTitle.setText(getIntent().getIntExtra("type", 0) == 1 ? "完善个人信息" : "个人信息");
        mCustomDialogUtil = new CustomDialogUtil();
        // A null map and a null tip make this a plain fetch that shows no success toast.
        request(null, "/yishi/user/info", null);
    }

    @OnClick({R.id.imgBack, R.id.imgAvatar, R.id.btnSave})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgAvatar:
                // Any image MIME type can be picked; the chosen image arrives in onActivityResult
                // under CODE_PICK.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CODE_PICK);
                break;
            case R.id.btnSave:
                String nickname = mEtNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showShort(this, "请输入昵称");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("nickname", nickname);
                request(map, "/yishi/user/updateInfo", "保存成功");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker (result not RESULT_OK) and a missing
        // intent.
        if (requestCode != CODE_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read reports end of stream. For example, a
            // 20000-byte image takes reads of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            Map<String, Object> map = new HashMap<>();
            // NO_WRAP gives Base64 text without line breaks, so the whole image goes as one
            // parameter value.
            map.put("avatar", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            request(map, "/yishi/user/updateInfo", "头像上传成功");
        } catch (IOException e) {
            ToastUtil.showShort(this, "图片读取失败");
        }
    }

    /**
     * Both paths answer the user, who is stored and shown; okTip, when given, is toasted.
     */
    private void request(Map<String, Object> map, String path, final String okTip) {
        mCustomDialogUtil.showDialog(this);
        HttpServiceUtil.getDataReturnObject(map, path, User.class, new OnHttpServiceListener<User>() {
            @Override
            public void result(User user) {
                mCustomDialogUtil.dismissDialog();
                User.setUser(user);
                mEtNickname.setText(user.nickname);
                if (!TextUtils.isEmpty(user.avatar)) {
                    // The avatar value is joined to the server_url string resource before Glide
                    // loads it, so it is handled as a path on that server.
                    Glide.with(PersonalInfoActivity.this).load(getString(R.string.server_url) + user.avatar).into(mImgAvatar);
                }
                // The profile load passes a null tip, so only the two saves show a success toast.
                if (okTip != null) {
                    ToastUtil.showToast(PersonalInfoActivity.this, okTip, R.mipmap.dui, 2000);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(PersonalInfoActivity.this, errMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(PersonalInfoActivity.this, "网络连接失败，请检查网络");
            }
        });
    }
}
