/*
 * Shows one clock request read from Realm, found by the "request_id" intent extra, and resolves
 * its project and type with two more queries by id. The request fills the comment, date, project
 * and status views. The type's name becomes the title, and the status tints the status badge. If
 * the caller sets "arg_use_expansion", the sheet expands from a rectangle given by four more
 * extras. The Realm instance opened in init is closed in onDestroy.
 */
package com.telderel.intratime.features.requests.feed.detail;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.util.AppUtils;

import com.klinker.android.sliding.SlidingActivity;
import com.telderel.intratime.R;
import com.telderel.intratime.models.ClockRequest;
import com.telderel.intratime.models.Project;
import com.telderel.intratime.models.Type;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Request detail
 */
public class RequestDetailActivity extends SlidingActivity {

    /**
     * Stays open for the activity's lifetime because the objects returned by findFirst are read
     * through it. It is closed in onDestroy.
     */
    Realm realm;

    ClockRequest clockRequest;
    TextView commentView;
    TextView dateStartView;
    TextView dateEndView;
    TextView projectView;
    TextView statusView;

    @Override
    public void init(Bundle savedInstanceState) {
        this.realm = Realm.getDefaultInstance();

        // set the primary colors
        setPrimaryColors(ContextCompat.getColor(this, R.color.primaryColor), ContextCompat.getColor(this, R.color.primaryColor));
        setContent(R.layout.activity_request_detail); // set the content layout

        //get the views
        this.commentView = findViewById(R.id.comment);
        this.dateStartView = findViewById(R.id.date_start);
        this.dateEndView = findViewById(R.id.date_end);
        this.projectView = findViewById(R.id.project);
        this.statusView = findViewById(R.id.Status);
        //get the ClockRequest by id
        Intent intent = getIntent();
        // A missing extra falls back to 0. If no request has this id, findFirst returns null and
        // the fill-in block below is skipped, leaving the layout's own text.
        int requestId = intent.getIntExtra("request_id", 0);
        RealmQuery<ClockRequest> clockRequestQuery = this.realm.where(ClockRequest.class);
        clockRequestQuery.equalTo("request_id", requestId);
        this.clockRequest = clockRequestQuery.findFirst();
        // Both stay null when the request is missing, so each is checked before use.
        Project projectSelected = null;
        Type type = null;
        if (this.clockRequest != null) {
            //get the Project by id
            RealmQuery<Project> projectQuery = this.realm.where(Project.class);
            projectQuery.equalTo("id", this.clockRequest.getProjectId());
            projectSelected = projectQuery.findFirst();
            //get the type by id
            RealmQuery<Type> typeQuery = this.realm.where(Type.class);
            typeQuery.equalTo("id", this.clockRequest.getTypeId());
            type = typeQuery.findFirst();
        }
        //fill the views
        if (this.clockRequest != null) {
            // A missing type gives an empty title rather than a null one.
            this.setTitle(type != null ? type.getName() : "");
            this.commentView.setText(this.clockRequest.getComment());
            this.dateStartView.setText(this.clockRequest.getDateStart());
            this.dateEndView.setText(this.clockRequest.getDateEnd());
            if (projectSelected != null) {
                this.projectView.setText(projectSelected.getProjectName());
            } else {
                // "---" marks a request whose project id matched no stored Project.
                this.projectView.setText("---");
            }

            //get and assign the status color
            int color = AppUtils.getStatusColor(this, this.clockRequest.getStatus());
            String status = AppUtils.getStatusText(this, this.clockRequest.getStatus());
            this.statusView.setText(status);
            // A single empty state set matches every view state, so the badge takes the one status
            // colour whether it is pressed, focused or disabled.
            ColorStateList colorListView = new ColorStateList(new int[][]{new int[0]}, new int[]{color});
            ViewCompat.setBackgroundTintList(this.statusView, colorListView);
        }

        boolean shouldUseExpansion = intent.getBooleanExtra("arg_use_expansion", false);
        if (shouldUseExpansion) {
            // Each offset and size defaults to 0 when its extra is absent.
            expandFromPoints(
                    intent.getIntExtra("arg_left_offset", 0),
                    intent.getIntExtra("arg_top_offset", 0),
                    intent.getIntExtra("arg_view_width", 0),
                    intent.getIntExtra("arg_view_height", 0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against realm never having been assigned.
        if (this.realm != null) {
            this.realm.close();
        }
    }
}
