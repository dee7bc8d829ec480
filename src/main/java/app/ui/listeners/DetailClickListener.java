/*
 * On each click, calls ZdyRenYuanDetail.handleClick with the detail and its current field. The
 * field is read at click time, not when the listener is built.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class DetailClickListener implements View.OnClickListener
{
    public final ZdyRenYuanDetail detail;
    public DetailClickListener( ZdyRenYuanDetail detail ) { this.detail = detail; }
    @Override
    public void onClick( View v ) { ZdyRenYuanDetail.handleClick( detail, detail.current ); }
}
