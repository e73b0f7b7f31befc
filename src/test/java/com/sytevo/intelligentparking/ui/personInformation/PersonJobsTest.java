/*
 * Robolectric tests cover the personal-info screen against the test server. They check the shown
 * user fields, replace the avatar from the gallery or camera through a crop-and-upload step, edit
 * the nickname, and change the phone and password with SMS codes while refusing bad input. The
 * avatar tests share photo(), a picture with red and blue halves. cropRotatedAndUploaded checks by
 * pixel colour that the rotated crop appears on screen, in the image the server returns and after
 * a fresh login. Each openPersonInfoAgain logs out and back in, so a value read there proves the
 * server stored it.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.loginAndRegister.LoginActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give bitmaps real pixels, which the avatar colour checks read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonJobsTest extends ServerTest {

    @Test
    public void showsTheUserAndTakesTheAvatarFromTheGallery() throws Exception {
        PersonInforActivity person = openPersonInfo("zhangsan", "123456");
        assertEquals("13800000001", text(person, R.id.tv_phonenumber));
        assertEquals("张三", text(person, R.id.tv_nickname));
        assertEquals("zhangsan", text(person, R.id.tv_username));
        // The avatar loads after the screen opens, so the test waits for a bitmap drawable.
        waitFor(() -> avatar(person) != null);
        // Masking with 0xffffff drops alpha, so only the RGB of the corner pixel is compared.
        assertEquals(0xf4511e, avatar(person).getPixel(0, 0) & 0xffffff);

        pickFromGallery(person);

        cropRotatedAndUploaded(person);
    }

    @Test
    public void takesTheAvatarWithTheCamera() throws Exception {
        PersonInforActivity person = openPersonInfo("zhangsan", "123456");
        // A resolvable camera activity is registered so that the ACTION_IMAGE_CAPTURE intent has a
        // handler in the shadow package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(person.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        person.findViewById(R.id.img_person).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // The camera tap requests permissions. The test grants them in the shadow app and then
        // delivers the result by hand, with one grant for each of the two permissions the request
        // is expected to carry.
        ShadowActivity.PermissionsRequest asked = shadowOf(person).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        person.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app supplies the output URI, so the test writes photo() there as a camera would. The
        // result then needs no data intent.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = person.getContentResolver().openOutputStream(output)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(person).receiveResult(capture, Activity.RESULT_OK, null);

        cropRotatedAndUploaded(person);
    }

    @Test
    public void changesTheNickname() {
        PersonInforActivity person = openPersonInfo("zhangsan", "123456");
        person.findViewById(R.id.rl_nickname).performClick();
        NicknameUpdateActivity edit = next(person, NicknameUpdateActivity.class);
        EditText name = edit.findViewById(R.id.et_nickname);
        assertEquals("张三", name.getText().toString());
        name.setText("小张");
        edit.findViewById(R.id.bt_nickname_save).performClick();
        // returnResult hands the edit page's result back to the info screen, which updates its
        // shown nickname.
        returnResult(edit, person);
        assertEquals("小张", text(person, R.id.tv_nickname));

        assertEquals("小张", text(openPersonInfoAgain("zhangsan", "123456"), R.id.tv_nickname));
    }

    @Test
    public void changesThePhoneWithAnSmsCode() {
        MainActivity home = logIn("zhangsan", "123456");
        PersonInforActivity person = openPersonInfo(home);
        person.findViewById(R.id.rl_phonenumber).performClick();
        PhoneUpdateActivity edit = next(person, PhoneUpdateActivity.class);
        assertEquals("更换绑定手机", text(edit, R.id.bindingTitle));
        ((EditText) edit.findViewById(R.id.binding_et_phone)).setText("13800000009");
        ((EditText) edit.findViewById(R.id.binding_et_authorize_code)).setText(sendCode(edit, R.id.binding_tv_send_code, "13800000009"));
        edit.findViewById(R.id.binding_bt_bind_phone).performClick();
        returnResult(edit, person);
        assertEquals("13800000009", text(person, R.id.tv_phonenumber));
        assertEquals(9, resumeHome(home));

        assertEquals("13800000009", text(openPersonInfoAgain("zhangsan", "123456"), R.id.tv_phonenumber));
    }

    @Test
    public void changesThePasswordWithAnSmsCodeAndLogsInWithTheNewOne() {
        PersonInforActivity person = openPersonInfo("zhangsan", "123456");
        person.findViewById(R.id.rl_password).performClick();
        PwdUpdateActivity edit = next(person, PwdUpdateActivity.class);
        String code = sendCode(edit, R.id.tv_send_code, "13800000001");
        ((EditText) edit.findViewById(R.id.et_pwd1)).setText("abc789");
        ((EditText) edit.findViewById(R.id.et_pwd2)).setText("abc789");
        ((EditText) edit.findViewById(R.id.et_authorize_code)).setText(code);
        edit.findViewById(R.id.bt_pwd_save).performClick();
        waitFor(edit::isFinishing);

        ((App) RuntimeEnvironment.getApplication()).logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logInAgain("zhangsan", "abc789");
    }

    @Test
    public void nicknameIsSavedAsTypedEvenEmpty() {
        PersonInforActivity person = openPersonInfo("zhangsan", "123456");
        person.findViewById(R.id.rl_nickname).performClick();
        NicknameUpdateActivity edit = next(person, NicknameUpdateActivity.class);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("");
        edit.findViewById(R.id.bt_nickname_save).performClick();
        returnResult(edit, person);
        assertEquals("", text(person, R.id.tv_nickname));
        // An empty nickname is stored as empty, not refused or replaced.
        assertEquals("", text(openPersonInfoAgain("zhangsan", "123456"), R.id.tv_nickname));
    }

    @Test
    public void phoneChangeRefusesABadNumberATakenOneAndAWrongCode() {
        PersonInforActivity person = openPersonInfo("zhangsan", "123456");
        person.findViewById(R.id.rl_phonenumber).performClick();
        PhoneUpdateActivity edit = next(person, PhoneUpdateActivity.class);
        EditText phone = edit.findViewById(R.id.binding_et_phone);
        EditText code = edit.findViewById(R.id.binding_et_authorize_code);

        // Seven digits are refused locally with a toast, asserted without waiting because no
        // request is made.
        phone.setText("1380000");
        edit.findViewById(R.id.binding_tv_send_code).performClick();
        assertEquals("手机号应为11位数", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000002");
        code.setText("123456");
        edit.findViewById(R.id.binding_bt_bind_phone).performClick();
        // This number already belongs to another account, so the server refuses the change.
        waitFor(() -> "该手机号已被注册！".equals(ShadowToast.getTextOfLatestToast()));

        phone.setText("13800000009");
        code.setText("");
        edit.findViewById(R.id.binding_bt_bind_phone).performClick();
        assertEquals("验证码不能为空，请输入", ShadowToast.getTextOfLatestToast());

        // Picks a code that surely differs from the one sent, for example "111111" when the server
        // sent "000000".
        code.setText(sendCode(edit, R.id.binding_tv_send_code, "13800000009").equals("000000") ? "111111" : "000000");
        edit.findViewById(R.id.binding_bt_bind_phone).performClick();
        waitFor(() -> edit.getString(R.string.code_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // After the refused attempts the account still has its original number.
        assertEquals("13800000001", text(openPersonInfoAgain("zhangsan", "123456"), R.id.tv_phonenumber));
    }

    @Test
    public void passwordChangeRefusesMismatchMissingCodeAndWrongCode() {
        PersonInforActivity person = openPersonInfo("zhangsan", "123456");
        person.findViewById(R.id.rl_password).performClick();
        PwdUpdateActivity edit = next(person, PwdUpdateActivity.class);
        EditText pwd2 = edit.findViewById(R.id.et_pwd2);
        EditText code = edit.findViewById(R.id.et_authorize_code);
        ((EditText) edit.findViewById(R.id.et_pwd1)).setText("abc789");

        // Mismatched passwords and a missing code are both caught locally, so their toasts are
        // asserted at once.
        pwd2.setText("abc788");
        edit.findViewById(R.id.bt_pwd_save).performClick();
        assertEquals("两次输入密码不一致，请确认", ShadowToast.getTextOfLatestToast());

        pwd2.setText("abc789");
        edit.findViewById(R.id.bt_pwd_save).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A wrong code is refused by the server, the page stays open, and the old password still
        // logs in.
        code.setText(sendCode(edit, R.id.tv_send_code, "13800000001").equals("000000") ? "111111" : "000000");
        edit.findViewById(R.id.bt_pwd_save).performClick();
        waitFor(() -> edit.getString(R.string.code_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        logInAgain("zhangsan", "123456");
    }

    @Test
    public void failedUploadKeepsTheOldAvatar() throws Exception {
        PersonInforActivity person = openPersonInfo("zhangsan", "123456");
        waitFor(() -> avatar(person) != null);
        pickFromGallery(person);
        HeadPhotoCropActivity cropper = next(person, HeadPhotoCropActivity.class);
        // Stopping the server before OK makes the upload fail, so the old avatar and the stored
        // head path must both stay.
        server.stop();
        cropper.findViewById(R.id.btn_ok).performClick();
        returnResult(cropper, person);
        assertEquals(cropper.getString(R.string.error_net), ShadowToast.getTextOfLatestToast());
        assertEquals(0xf4511e, avatar(person).getPixel(0, 0) & 0xffffff);
        assertEquals("head_13800000001", ((App) RuntimeEnvironment.getApplication()).getUser_2().getHeadPhotoPath());
    }

    /** Crop after one rotation, upload, and the cropped picture is shown here, kept by the server and shown after a new login. */
    private void cropRotatedAndUploaded(PersonInforActivity person) throws Exception {
        HeadPhotoCropActivity crop = next(person, HeadPhotoCropActivity.class);
        // One rotation before OK is what assertRotatedCrop's colour layout expects.
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.btn_ok).performClick();
        returnResult(crop, person);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertRotatedCrop(avatar(person));

        String name = ((App) RuntimeEnvironment.getApplication()).getUser_2().getHeadPhotoPath();
        // A successful upload gives the user a new head path, different from the seeded one.
        assertNotEquals("head_13800000001", name);
        // The server's image stream for that file name must decode to the same rotated crop, which
        // proves the server kept the uploaded picture itself.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/mongoService/getImageFlow?fileName=" + name + "&index=0").openStream()) {
            assertRotatedCrop(BitmapFactory.decodeStream(in));
        }
        PersonInforActivity again = openPersonInfoAgain("zhangsan", "123456");
        assertEquals(name, ((App) RuntimeEnvironment.getApplication()).getUser_2().getHeadPhotoPath());
        waitFor(() -> avatar(again) != null);
        assertRotatedCrop(avatar(again));
    }

    /** photo() turned a quarter left has blue on top and red below; the crop is the central 80x80 square. */
    private static void assertRotatedCrop(Bitmap bitmap) {
        assertEquals(80, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());
        // Pixels at y 10 and y 70 sit well inside the top and bottom halves. The loose thresholds
        // of above 200 and below 60 tolerate JPEG compression shifts.
        assertTrue(Color.blue(bitmap.getPixel(40, 10)) > 200 && Color.red(bitmap.getPixel(40, 10)) < 60);
        assertTrue(Color.red(bitmap.getPixel(40, 70)) > 200 && Color.blue(bitmap.getPixel(40, 70)) < 60);
    }

    /** A 200x100 picture, red on the left and blue on the right. */
    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // Clipping to x 100–200 limits the blue fill to the right half, leaving the left 100
        // columns red.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        return bitmap;
    }

    /** Picks photo() in the gallery (the picker answers with the chosen file's path). */
    private static void pickFromGallery(PersonInforActivity person) throws Exception {
        // Storage permission is granted up front because the picked file lives in public external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        person.findViewById(R.id.rl_person_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The picture is written where the gallery would find it, and its path is returned under
        // "select_result" as the image selector's result.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "car.jpg");
        picture.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(picture)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picture.getPath()))));
    }

    private static PersonInforActivity openPersonInfo(String userName, String password) {
        return openPersonInfo(logIn(userName, password));
    }

    private static PersonInforActivity openPersonInfo(Activity home) {
        // main_person on the home screen opens the info page, and next returns the started
        // activity.
        home.findViewById(R.id.main_person).performClick();
        return next(home, PersonInforActivity.class);
    }

    /** Logs out (the app's own log-out, which forgets the stored user) and logs in at the launcher. */
    private static MainActivity logInAgain(String userName, String password) {
        ((App) RuntimeEnvironment.getApplication()).logOut();
        return logIn(userName, password);
    }

    private static PersonInforActivity openPersonInfoAgain(String userName, String password) {
        return openPersonInfo(logInAgain(userName, password));
    }

    private static Bitmap avatar(PersonInforActivity person) {
        Drawable drawable = ((ImageView) person.findViewById(R.id.img_person)).getDrawable();
        // Gives null until the image view holds a bitmap, which the waits on avatar(...) != null
        // rely on.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
