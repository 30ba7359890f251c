/*
 * Shows a text page whose content is read once from Firebase Realtime Database at the path given
 * by the "db" intent extra. The "title" extra both labels the toolbar and decides how the snapshot
 * is parsed. A match with the about_app string reads an About that fills both title and
 * description. Any other title reads a ContentModel whose content fills the description while the
 * title view is hidden. The toolbar's up arrow finishes the activity.
 */
package com.beltezo.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.beltezo.R;
import com.beltezo.models.About;
import com.beltezo.models.ContentModel;
import com.beltezo.util.Util;

import java.util.Objects;

public class AboutUsActivity extends AppCompatActivity {
    private TextView textViewTitle,
            textViewDescription;

    private String title,db ;

    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        title= getIntent().getStringExtra("title");
        db=getIntent().getStringExtra("db");
        Toolbar toolbar =  findViewById(R.id.toolbar);

        // The title is only applied when checkEmptyStrings(title) returns true; otherwise the
        // toolbar keeps the title it already has.
        if (Util.checkEmptyStrings(title))
            toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.textColor));

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        textViewTitle=  findViewById(R.id.textViewTitle);
        textViewDescription=  findViewById(R.id.textViewDescription);
        mDatabase = FirebaseDatabase.getInstance().getReference(db);
        try{

            ValueEventListener postListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    // Without a title that passes this check, the snapshot is ignored and both
                    // text views keep their existing text.
                    if(Util.checkEmptyStrings(title)){
                        if (title.equalsIgnoreCase(getString(R.string.about_app))){

                            About about=dataSnapshot.getValue(About.class);
                            if(about!=null){
                                textViewTitle.setText(about.getTitle());
                                textViewTitle.setVisibility(View.VISIBLE);
                                // Each "**" marker becomes two newlines, so "A**B" shows A, a
                                // blank line, then B.
                                textViewDescription.setText(about.getDesc().replace("**","\n\n"));
                            }
                        }else {
                            ContentModel contentModel=dataSnapshot.getValue(ContentModel.class);
                            if(contentModel!=null){
                                textViewDescription.setText(contentModel.getContent().replace("**","\n\n"));
                                textViewTitle.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            // addListenerForSingleValueEvent delivers one result and then removes the listener, so
            // later changes at this path do not refresh the screen.
            mDatabase.addListenerForSingleValueEvent(postListener);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled on the action bar arrives here as android.R.id.home and closes
            // the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference needs no listener removal, because the single-value listener has
        // already detached itself after its one callback.
        if (mDatabase!=null){
            mDatabase=null;
        }
    }
}
