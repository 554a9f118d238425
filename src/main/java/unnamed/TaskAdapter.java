package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Task;

import java.util.List;

/**
 * 任务列表适配器：标题、发布者、发布时间，未读任务显示未读标记
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {

    /**
     * 任务项点击
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<Task> tasks;
    private OnItemClickListener onItemClickListener;

    public TaskAdapter(Context context, List<Task> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(context).inflate(R.layout.item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(final TaskHolder holder, int position) {
        Task task = tasks.get(position);
        holder.title.setText(task.getTaskTitle());
        holder.publisher.setText(task.getPublisher());
        holder.releaseTime.setText(task.getReleaseTime());
        holder.unread.setVisibility(task.isReade() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView publisher;
        TextView releaseTime;
        View unread;

        TaskHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.task_title);
            publisher = (TextView) itemView.findViewById(R.id.task_publisher);
            releaseTime = (TextView) itemView.findViewById(R.id.task_release_time);
            unread = itemView.findViewById(R.id.task_unread);
        }
    }
}
