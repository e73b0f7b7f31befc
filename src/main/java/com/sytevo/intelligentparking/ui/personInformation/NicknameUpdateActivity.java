/*
 * Edits the user's nickname. The starting text comes from the "nickname" extra, and saving writes
 * the edited text into the user object from the App and sends that whole object to the server. On
 * error code 1 the App's user is replaced and the new text is returned under "name" with
 * RESULT_OK.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.MyAppResult;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NicknameUpdateActivity extends AppCompatActivity {

    private EditText et_nickname;
    private Button bt_save;

    private APIService apiService;
    private LoginUser user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);

        apiService = RetrofitUtils.getAPIService(this);
        // init must run before initData, because initData writes into the EditText that init looks
        // up.
        init();
        initData();
        initActionListener();

        Toolbar toolbar = findViewById(R.id.nicknameToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initActionListener() {
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = et_nickname.getText().toString();
                // The user object changes before the request is sent, so this object holds the new
                // nickname even if the update fails.
                user.setNickname(name);

                // The whole user object is sent, not only the nickname.
                Call<MyAppResult> call = apiService.updateAppUserInfo(user);
                call.enqueue(new Callback<MyAppResult>() {
                    @Override
                    public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                        // On a non-2xx response the activity stays open so the user can retry.
                        if (!response.isSuccessful()) {
                            MToast.showToast(NicknameUpdateActivity.this, response.message());
                            return;
                        }
                        MyAppResult result = response.body();
                        if (result.getErrCode() == 1) {
                            ((App) getApplicationContext()).setUser(user);

                            Intent data = new Intent();
                            // The text is returned unchecked, so the caller may receive an empty
                            // string.
                            data.putExtra("name", name);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            // Finishing without setResult gives the caller RESULT_CANCELED.
                            MToast.showToast(getApplicationContext(), R.string.error_net);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<MyAppResult> call, Throwable t) {
                        // A cancelled call neither shows a toast nor finishes the activity.
                        if (!call.isCanceled()) {
                            MToast.showToast(getApplicationContext(), R.string.error_net);
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void initData() {
        // A missing extra gives null, which setText shows as empty text.
        String name = getIntent().getStringExtra("nickname");
        et_nickname.setText(name);
        user = ((App) getApplicationContext()).getUser_2();
    }

    private void init() {
        et_nickname = findViewById(R.id.et_nickname);
        bt_save = findViewById(R.id.bt_nickname_save);

    }
}
