/*
 * Lists backup files and folders in an ArrayAdapter, one row per ItemInfo, showing the name
 * without ".zip", the last-modified date and a folder or file icon. getView inflates a row only
 * once, caches its child views in a ViewHolder stored as the view tag, and rebinds those views
 * whenever a row is reused. The more-options icon is shown only for file entries whose name
 * contains the configured database name or ".db". Tapping that icon passes the entry to the host's
 * HostCallback.showBackupOptions, but only when the name contains ".db"; any other name shows a
 * toast.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.calls2.AppConfig;
import app.calls2.AppUtils;
import unnamed.ItemInfo;
import unnamed.HostCallback;

import com.OblaRen.OneTouch.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BackupListAdapter extends ArrayAdapter<ItemInfo> {
    ArrayList<ItemInfo> backups;
    /**
     * Host activity cast to HostCallback on every getView; the more-options click uses it.
     */
    HostCallback navigator;
    SharedPreferences prefs;
    Activity activity;
    public BackupListAdapter(Activity activity, ArrayList<ItemInfo> backups) {
        super(activity, R.layout.adapter_backup,backups);
        this.activity=activity;
        this.backups=backups;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup viewGroup) {


        prefs=activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
        try {
            // If the activity does not implement HostCallback, the ClassCastException is printed
            // and navigator keeps whatever value it already had.
            navigator = (HostCallback)activity;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // A recycled convertView already carries its ViewHolder as the tag, so only a fresh row is
        // inflated and looked up; the tag is read back below in both cases.
        if (convertView == null) {
            convertView=activity.getLayoutInflater().inflate(R.layout.adapter_backup,viewGroup,false);

            // set up the ViewHolder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.uParentLayout);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.uAppTitle);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.uDateTime);
            viewHolder.moreOption = (ImageView) convertView.findViewById(R.id.uMoreOption);
            viewHolder.folderIcon = (ImageView) convertView.findViewById(R.id.ufolderIcon);
            // store the holder with the view.
            convertView.setTag(viewHolder);
        }
        ItemInfo backupItem = backups.get(position);


        if(backupItem!=null){
            ViewHolder holder = (ViewHolder) convertView.getTag();

            String title=backupItem.getFileName();
            // Removes every ".zip" occurrence, e.g. "backup_1.zip" becomes "backup_1".
            title=title.replace(".zip","");
            holder.titleText.setText(title);
            holder.titleText.setTextColor(AppUtils.getTextColor(activity));
            // A failing format, such as an invalid AppConfig.dateFormatPattern, is swallowed and
            // leaves the date text unchanged.
            try {
                SimpleDateFormat df = new SimpleDateFormat(AppConfig.dateFormatPattern);
                String date = df.format(new Date(backupItem.getLastModified()));
                holder.dateText.setText(date);
            }catch(Exception ex){

            }
            holder.dateText.setTextColor(AppUtils.getTextColor(activity));
            // The "Parent Directory" entry (any letter case) takes this branch before its type is
            // checked, so it always gets the folder icon and no options.
            if(backupItem.getLabel().equalsIgnoreCase("Parent Directory")){
                holder.folderIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.folders,activity.getTheme()));
                holder.moreOption.setVisibility(View.GONE);
            }
            else{
                if(backupItem.getType().equalsIgnoreCase("file")){
                    holder.folderIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.file_icon,activity.getTheme()));
                    // Either test is enough, e.g. "data.db" shows the icon; the click handler
                    // below checks only ".db".
                    if(backups.get(position).getFileName().contains(AppConfig.databaseName) || backups.get(position).getFileName().contains(".db")){

                        holder.moreOption.setVisibility(View.VISIBLE);

                    }
                    else{
                        holder.moreOption.setVisibility(View.GONE);
                    }
                }
                else if(!backupItem.getType().equalsIgnoreCase("file")){
                    holder.folderIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.folders,activity.getTheme()));
                    holder.moreOption.setVisibility(View.GONE);
                }
            }

            // A new listener replaces the previous one on each bind, so the captured position
            // always refers to the row's current item.
            holder.moreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(backups.get(position).getFileName().contains(".db")) {

                        navigator.showBackupOptions(view, backups.get(position));
                    }
                    else{
                        Activity context = activity;
                        Toast.makeText(context,context.getResources().getString(
                                R.string.you_select_worng_file),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the views of one row in the list.
     */
    static class ViewHolder
    {
        RelativeLayout parentLayout;
        TextView titleText;
        TextView dateText;
        ImageView moreOption;
        ImageView folderIcon;

    }
}
