/*
 * Shows the installed app's version name and a build-time string on the about screen. bindViews
 * runs the base binding, then sets the title and attaches an AboutPresenter. loadData reads the
 * version from the package manager and fills both text views.
 */
package com.meltelix.homemaking.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.meltelix.homemaking.R;
import com.meltelix.homemaking.ui.presenter2.AboutPresenter;
import com.meltelix.homemaking.ui.view.AboutView;

public class AboutActivity extends BaseMVPActivity implements AboutView {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_compile_time)
    TextView tvCompileTime;

    private AboutPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setTitle(R.string.title_activity_about);
        presenter = new AboutPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void release() {

    }

    @Override
    protected void loadData() {
        try {
            // Flags of 0 request no extra package details; only versionName is displayed. If the
            // lookup fails, the trace is printed and the version view keeps its layout text, but
            // the compile-time line below is still set.
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = packInfo.versionCode;
            String versionName = packInfo.versionName;
            tvVersion.setText("当前版本:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvCompileTime.setText("Compile time:" + getString(R.string.build_time));
    }


}
