/*
 * Hosts one feature screen chosen by the launching Intent: onCreate sets the layout, and
 * handleIntent reads the integer extra key_fragment, builds the matching fragment with any string
 * or int extras it needs, and swaps it into the content container. Back presses go to a listener
 * that a fragment can register through setBackListener, and the activity closes itself when none
 * is set.
 */
package com.peldevo.pdfedit.mvvm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.fragment.AddTextFragment;
import com.peldevo.pdfedit.mvvm.fragment.ExceltoPdfFragment;
import com.peldevo.pdfedit.mvvm.fragment.ImageToPdfFragment;
import com.peldevo.pdfedit.mvvm.fragment.InvertPdfFragment;
import com.peldevo.pdfedit.mvvm.fragment.MergeFilesFragment;
import com.peldevo.pdfedit.mvvm.fragment.PDFReviewFragment;
import com.peldevo.pdfedit.mvvm.fragment.PdfToImageFragment;
import com.peldevo.pdfedit.mvvm.fragment.RemoveDuplicatePagesFragment;
import com.peldevo.pdfedit.mvvm.fragment.RemovePagesFragment;
import com.peldevo.pdfedit.mvvm.fragment.SplitFilesFragment;
import com.peldevo.pdfedit.mvvm.fragment.ViewFilesFragment;
import com.peldevo.pdfedit.mvvm.fragment.WebFragment;
import com.peldevo.pdfedit.mvvm.fragment.WordToPdfFragment;
import com.peldevo.pdfedit.mvvm.fragment.text.TextToPdfFragment;

public class ContentActivity extends AppCompatActivity {

    /**
     * Null means back presses simply finish the activity; when set, the listener fully replaces
     * that default, so it must close or navigate on its own.
     */
    public BackPressedListener backListener;

    /**
     * The signature fits an android:onClick handler declared in a layout; the view argument is
     * ignored and the activity just closes.
     */
    public void OnBack(View view){
        finish();
    }

    public interface BackPressedListener {
        void handleBackPress();
    }

    @Override
    public void onBackPressed() {
        if (backListener != null) {
            backListener.handleBackPress();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content);

        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen, but the call still falls through to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        // commit() schedules the transaction rather than running it at once, and it throws if
        // called after the activity state has been saved.
        this.getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commit();
    }

    public void showFragment(Fragment fragment) {
        this.replaceFragment(R.id.content, fragment);
    }

    public void setBackListener(BackPressedListener listener) {
        backListener = listener;
    }

    public void handleIntent(Intent intent) {
        // A missing extra yields 0, which matches no case, so the container stays empty.
        int mode = intent.getIntExtra("key_fragment", 0);


        switch (mode) {
            case 21:
                showFragment(TextToPdfFragment.newInstance());
                break;
            case 24:
                showFragment(PdfToImageFragment.newInstance(intent.getStringExtra("key")));
                break;
            case 25:
                Fragment removePagesFragment = RemovePagesFragment.newInstance(intent.getStringExtra("key"));
                // setArguments replaces any Bundle the factory set, so the fragment ends up with
                // only bundle_data; e.g. key "a.pdf" gives bundle_data = "a.pdf".
                Bundle args = new Bundle();
                args.putString("bundle_data", intent.getStringExtra("key"));
                removePagesFragment.setArguments(args);
                showFragment(removePagesFragment);
                break;
            case 3:
                // Mode 3 reads key_url and key_title instead of key; mode 40 also reads key_url.
                showFragment(WebFragment.newInstance(intent.getStringExtra("key_url"), intent.getStringExtra("key_title")));
                break;
            case 38:
                showFragment(new RemoveDuplicatePagesFragment());
                break;
            case 37:
                showFragment(new InvertPdfFragment());
                break;
            case 19:
                showFragment(ImageToPdfFragment.newInstance());
                break;
            case 22:
                showFragment(ExceltoPdfFragment.newInstance());
                break;
            case 32:
                showFragment(AddTextFragment.newInstance());
                break;
            case 35:
                showFragment(new SplitFilesFragment());
                break;
            case 34:
                showFragment(new MergeFilesFragment());
                break;
            case 41:
                showFragment(WordToPdfFragment.newInstance(intent.getStringExtra("key")));
                break;
            case 33:
                // Here bundle_data is read as an int extra with default 0, unlike mode 25, where
                // it is a string fragment argument.
                showFragment(ViewFilesFragment.newInstance(intent.getIntExtra("bundle_data", 0)));
                break;
            case 40:
                showFragment(PDFReviewFragment.newInstance(intent.getStringExtra("key_url")));
                break;
            default:
                break;
        }


    }
}
