/*
 * Holds one job of a user. It has no id, so DIFF_CALLBACK treats title, company and start date
 * together as its identity. current, description, city and end date count as its contents. If the
 * title, company or start date changes, the list sees a removed row and a new one rather than an
 * update. If only a contents field changes, the same row is redrawn.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Date;
import java.util.Objects;

/**
 * Past or current job of a user. Having no id, rows are matched by title, company and start date.
 */
public class Experience {
    private String title;
    private String description;
    private String company;
    private String city;
    /**
     * This is a primitive boolean, so it defaults to false and cannot be null.
     */
    private boolean current;
    private Date startDate;
    private Date endDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public static final DiffUtil.ItemCallback<Experience> DIFF_CALLBACK = new DiffUtil.ItemCallback<Experience>() {
        @Override
        public boolean areItemsTheSame(@NonNull Experience oldExperience, @NonNull Experience newExperience) {
            // Example: two experiences with the same title and company but start dates one day
            // apart are two different rows. Two with all three fields null count as the same row.
            return Objects.equals(oldExperience.getTitle(), newExperience.getTitle())
                    && Objects.equals(oldExperience.getCompany(), newExperience.getCompany())
                    && Objects.equals(oldExperience.getStartDate(), newExperience.getStartDate());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Experience oldExperience, @NonNull Experience newExperience) {
            // The identity fields are left out here because areItemsTheSame already matched them.
            return oldExperience.isCurrent() == newExperience.isCurrent()
                    && Objects.equals(oldExperience.getDescription(), newExperience.getDescription())
                    && Objects.equals(oldExperience.getCity(), newExperience.getCity())
                    && Objects.equals(oldExperience.getEndDate(), newExperience.getEndDate());
        }
    };
}
