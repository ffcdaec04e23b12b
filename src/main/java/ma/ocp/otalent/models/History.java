/*
 * Read-only record of one XP or coin gain; there are no setters, so its fields are filled from
 * outside. DIFF_CALLBACK matches rows by date and description and always reports equal contents. A
 * matched row is therefore never redrawn, even when its points or coins differ.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Date;
import java.util.Objects;

/**
 * One XP or coin gain of a user. Having no id, rows are matched by date and description.
 */
public class History {
    private String description;
    /**
     * These are boxed Longs, so the points and coins values may be null.
     */
    private Long points;
    private Long coins;
    private Date createdAt;

    public String getDescription() {
        return description;
    }

    public Long getPoints() {
        return points;
    }

    public Long getCoins() {
        return coins;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public static final DiffUtil.ItemCallback<History> DIFF_CALLBACK = new DiffUtil.ItemCallback<History>() {
        @Override
        public boolean areItemsTheSame(@NonNull History oldHistory, @NonNull History newHistory) {
            // Two gains with the same date and the same description collapse into one row
            // identity.
            return Objects.equals(oldHistory.getCreatedAt(), newHistory.getCreatedAt())
                    && Objects.equals(oldHistory.getDescription(), newHistory.getDescription());
        }

        @Override
        public boolean areContentsTheSame(@NonNull History oldHistory, @NonNull History newHistory) {
            // Points and coins are never compared, so a change to them alone does not refresh the
            // row.
            return true;
        }
    };
}
