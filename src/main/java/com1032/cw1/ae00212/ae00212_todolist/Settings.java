package com1032.cw1.ae00212.ae00212_todolist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class Settings extends AppCompatActivity {

    // Code to create the Settings Intent and activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme Handle call to set theme
        ThemeHandle.setThemeOnCreate(this);
        // The theme is applied before setContentView so that the inflated layout uses the chosen
        // style.
        setContentView(R.layout.activity_settings);

        // Code to set up the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Sets the up navigtion arrows on the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Gets the radio button group for theme selection
        final RadioGroup themeGroup = (RadioGroup) findViewById(R.id.themeGroup);
        RadioButton lightRadio = (RadioButton) themeGroup.findViewById(R.id.LightTheme);
        RadioButton darkRadio = (RadioButton) themeGroup.findViewById(R.id.darkTheme);
        // Sets the current theme as the defult chose item
        if(ThemeHandle.getTheme() == 0) {
            // Only theme values 0 and 1 have a button. Any other stored value leaves both
            // unchecked.
            lightRadio.setChecked(true);
        } else if(ThemeHandle.getTheme() == 1){
            darkRadio.setChecked(true);
        }
        // code to set theme change
        Button apply = (Button) findViewById(R.id.applyTheme);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checks which radio button is selected
                int checked = themeGroup.getCheckedRadioButtonId();
                // With no button checked the id is -1, which matches neither case, so Apply does
                // nothing.
                switch (checked) {
                    // Both cases end in changeTheme, which finishes this activity and starts a
                    // fresh Settings whose onCreate applies the new theme and checks the matching
                    // button.
                    case R.id.LightTheme:
                        // changes theme to light theme
                        ThemeHandle.changeTheme(Settings.this, 0);
                        break;
                    case R.id.darkTheme:
                        // changes the theme to Dark theme
                        ThemeHandle.changeTheme(Settings.this, 1);
                }
            }
        });
    }
}
