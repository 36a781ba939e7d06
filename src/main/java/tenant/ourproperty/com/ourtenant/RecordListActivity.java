package tenant.ourproperty.com.ourtenant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import general.Actions;

import tenant.ourproperty.com.ourtenant.common.Common;

/**
 * A screen of the tenant's records: the rows of a table in a list, with the empty message when there
 * are none, pull-to-refresh and the sync icon. The rows are read again when a sync ends.
 */
public abstract class RecordListActivity extends OurTenantActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected ListView listView;
    private TextView lblMessage;
    private ImageView imgSync;
    private SwipeRefreshLayout swipeRefreshLayout;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean start = Actions.ACTION_SYNC_START.equals(intent.getAction());
            imgSync.setVisibility(start ? View.VISIBLE : View.INVISIBLE);
            if (!start) {
                load();
            }
        }
    };

    /**
     * Shows the layout under its titled toolbar and lists the rows. They are read again on the end of
     * a sync and on refreshAction.
     */
    protected void setContentView(int layout, int toolbar, int title, int list, int message, int sync, String refreshAction) {
        setContentView(layout);
        setSupportActionBar((Toolbar) findViewById(toolbar));
        Common.showCustomActionBar(getSupportActionBar(), this);
        getSupportActionBar().setTitle(getString(title));
        listView = (ListView) findViewById(list);
        lblMessage = (TextView) findViewById(message);
        imgSync = (ImageView) findViewById(sync);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        IntentFilter filter = new IntentFilter(Actions.ACTION_SYNC_START);
        filter.addAction(Actions.ACTION_SYNC_END);
        filter.addAction(refreshAction);
        Common.registerReceiver(this, receiver, filter);
        load();
    }

    /** An adapter over the rows as they are now. */
    protected abstract ListAdapter rows();

    protected void load() {
        if (listView.getAdapter() instanceof CursorAdapter) {
            ((CursorAdapter) listView.getAdapter()).changeCursor(null);
        }
        ListAdapter adapter = rows();
        listView.setAdapter(adapter);
        lblMessage.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        imgSync.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                SyncUtils.TriggerRefresh();
            }
        }, 100);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
