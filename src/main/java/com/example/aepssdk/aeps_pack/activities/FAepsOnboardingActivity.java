/*
 * Runs a two-step merchant onboarding flow inside one fragment container. onCreate shows the
 * personal-details OnboardFragment and marks step one. When that fragment calls onHide through the
 * LoadingListener it was given, the activity swaps in a DocumentFragment and marks step two;
 * onShow shows a success alert. Both fragments get this activity as their listener, so the same
 * two callbacks serve each step.
 */
package com.example.aepssdk.aeps_pack.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.aepssdk.R;
import com.example.aepssdk.network.AppUtils;
import com.example.aepssdk.network.LoadingListener;
import com.example.aepssdk.ui.DocumentFragment;
import com.example.aepssdk.ui.OnboardFragment;

public class FAepsOnboardingActivity extends AppCompatActivity implements LoadingListener {

    private ImageView personalIcon, documentIcon;
    private TextView personalText, documentText;
    private LinearLayout progressOne, progressTwo;


    /**
     * Marks step one by giving its icon the filled circle background, its progress segment the
     * progress image and its label the primary colour.
     */
    private void showPersonalStep() {
        OnboardFragment fragment = new OnboardFragment();
        fragment.setListener(this);
        showFragment(false, fragment, "Onboard");
        personalIcon.setBackground(getResources().getDrawable(R.drawable.color_circle_));
        progressOne.setBackground(getResources().getDrawable(R.drawable.progress_image));
        personalText.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void initViews() {
        personalIcon = findViewById(R.id.ImagePersonal);
        personalText = findViewById(R.id.TextPersonal);
        documentIcon = findViewById(R.id.ImageDocument);
        documentText = findViewById(R.id.TextDocument);
        final LinearLayout progressBar = findViewById(R.id.LinearProgressBar);
        progressOne = findViewById(R.id.LinearProgressOne);
        progressTwo = findViewById(R.id.LinearProgressTwo);
        final LinearLayout progressThree = findViewById(R.id.LinearProgressThree);
        final LinearLayout progressFour = findViewById(R.id.LinearProgressFour);
        final FrameLayout frameContainer = findViewById(R.id.frameContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_onboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Merchant Onboarding");
        getSupportActionBar().hide();
        // Views must be bound before showPersonalStep, which styles them.
        initViews();
        //replacing the default Fragment
        showPersonalStep();
    }

    @Override
    public void onShow() {
        AppUtils.showAlert(this, "", "Aeps Onboarding Successfully");
    }

    @Override
    public void onHide() {
        // Each step gets a new fragment instance. Because it is replaced without the back stack,
        // pressing back does not return to the personal step.
        DocumentFragment fragment = new DocumentFragment();
        fragment.setListener(this);
        showFragment(false, fragment, "DocUpload");
        documentIcon.setBackground(getResources().getDrawable(R.drawable.color_circle_));
        progressTwo.setBackground(getResources().getDrawable(R.drawable.progress_image));
        documentText.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Replaces whatever is in frameContainer with the given fragment under the given tag. With
     * addToBackStack true, back undoes the replacement; otherwise back leaves the activity. commit
     * schedules the change rather than running it at once.
     */
    public void showFragment(boolean addToBackStack, Fragment fragment, String tag) {
        FragmentTransaction transection = getSupportFragmentManager().beginTransaction();
        transection.replace(R.id.frameContainer, fragment, tag);
        if (addToBackStack)
            transection.addToBackStack(null);
        transection.commit();
    }

}
