package ma.ocp.otalent.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.utils.ImageManager;

/**
 * Row of overlapping member avatars. It shows the first few members' pictures and a "+n" label
 * for the others; each setUsers call replaces what was shown.
 */
public class OtalentMembersView extends LinearLayout {

    private static final int MAX_AVATARS = 4;

    public OtalentMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A null or empty list leaves the row empty. The list is only read, never kept.
     */
    public void setUsers(List<User> users) {
        removeAllViews();
        if (users == null) return;
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (32 * density);
        int overlap = (int) (-8 * density);
        for (int i = 0; i < users.size() && i < MAX_AVATARS; i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setBorderColor(Color.WHITE);
            avatar.setBorderWidth((int) (2 * density));
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) params.leftMargin = overlap;
            addView(avatar, params);
            ImageManager.loadImageIntoView(getContext(), users.get(i).getPicture(),
                    R.drawable.boratcircle, R.drawable.boratcircle, avatar);
        }
        if (users.size() > MAX_AVATARS) {
            TextView more = new TextView(getContext());
            more.setText("+" + (users.size() - MAX_AVATARS));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) (4 * density);
            addView(more, params);
        }
    }
}
