package app.db.migration;

// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
import A.f0_2;
import A.v0_2;

import K1.N;
*/

import app.board.dao.InviteDao;

// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
import S1.r_2;
import S1.u_2;
*/

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;
import com.google.android.material.button.MaterialButton;

import java.nio.ByteBuffer;
import java.util.ArrayList;

// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
import p.A_2;
import p.s_2;

import t9.B_2;
import t9.g0_2;
import t9.y_2;

import x.H_2;
import x.m_2;
*/

/**
 * The four Object fields change role with the constructor used. Each method casts them as the
 * matching constructor set them up.
 */
public final class ActionModeCallbackWrapper {
// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
public final class ActionModeCallbackWrapper implements o.a_2 {
*/

    public final Object callback;
    public final Object view;
    public Object items;
    public Object cache;
    
    public static ActionModeCallbackWrapper instance;

    public ActionModeCallbackWrapper(ViewGroup view, View items, View widgetFrame, View buttonBar) {
        super();
        this.callback = view;
        this.view = items;
        this.items = widgetFrame;
        this.cache = buttonBar;
    }
    
    /**
     * Built with kind 4 on the first call; the same instance is returned afterwards.
     */
// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
    public static ActionModeCallbackWrapper getInstance() {
        if (instance == null) {
            instance = new ActionModeCallbackWrapper(4);
        }
        return instance;
    }
*/
    
    /**
     * A new item wrapper is made on every click, while menu wrappers are cached.
     */
// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
    @Override
    public boolean h(o.b_2 actionMode, MenuItem item) {
        s_2 menuItem;
        
        o.f_2 wrapper = this.getWrapper(actionMode);
        Context context = (Context) this.view;
        s1.a_2 supportItem = (s1.a_2) item;
        menuItem = new s_2(context, supportItem);
        return ((ActionMode.Callback) this.callback).onActionItemClicked(wrapper, menuItem);
    }

    @Override
    public boolean c(o.b_2 actionMode, p.l_2 menu) {
        Menu wrappedMenu;
        o.f_2 wrappedMode = getWrapper(actionMode);
        // Menu wrappers are cached per p.l_2, so create and prepare pass the callback the same
        // Menu object for the same menu.
        x.H_2 menuCache = (x.H_2) this.cache;
        Menu existingWrapper = (Menu) menuCache.get(menu);
        if (existingWrapper == null) {
            wrappedMenu = new A_2((Context) this.view, menu);
            menuCache.put(menu, wrappedMenu);
        } else {
            wrappedMenu = existingWrapper;
        }
        return ((ActionMode.Callback) this.callback).onCreateActionMode(wrappedMode, wrappedMenu);
    }

    @Override
    public void d(o.b_2 actionMode) {
        o.f_2 wrapper = this.getWrapper(actionMode);
        ((ActionMode.Callback) this.callback).onDestroyActionMode(wrapper);
    }

    @Override
    public boolean a(o.b_2 actionMode, p.l_2 menuBuilder) {
        o.f_2 activeActionMode = this.getWrapper(actionMode);
        x.H_2 menuCache = (x.H_2) this.cache;
        Menu cachedMenu = (Menu) menuCache.get(menuBuilder);
        if (cachedMenu == null) {
            cachedMenu = new A_2((Context) this.view, menuBuilder);
            menuCache.put(menuBuilder, cachedMenu);
        }
        return ((ActionMode.Callback) this.callback).onPrepareActionMode(activeActionMode, cachedMenu);
    }
*/

    /**
     * Matches by identity, scanning every mode seen so far. An unseen mode gets a new wrapper,
     * which is appended and returned.
     */
// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
    public o.f_2 getWrapper(o.b_2 actionMode) {
        ArrayList wrappers = (ArrayList) this.items;
        int size = wrappers.size();
        int index = 0;

        for (; index < size; ++index) {
            o.f_2 candidate = (o.f_2) wrappers.get(index);
            if (candidate != null && candidate.b == actionMode) {
                return candidate;
            }
        }

        o.f_2 created = new o.f_2((Context) this.view, actionMode);
        wrappers.add(created);
        return created;
    }
*/

// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
    public float sumProgress() {
        ArrayList listChildren = (ArrayList) this.callback;
        int size = listChildren.size();
        float sum = 0.0F;
        for (int i = 0; i < size; i++) {
            j8.b_2 item = (j8.b_2) listChildren.get(i);
            item.a();
            sum += item.l;
        }
        return sum;
    }

    public void updateAnimation(float cyclePosition) {
        ArrayList listChildren = (ArrayList) this.callback;
        int size = listChildren.size();
        for (int i = 0; i < size; i++) {
            j8.b_2 item = (j8.b_2) listChildren.get(i);
            // At the end of a cycle, c takes d's value and o and p restart from zero.
            if (cyclePosition == 1.0F) {
                item.c = item.d;
                item.o = 0.0F;
                item.p = 0.0F;
            }
            float unit = item.b.c;
            // unit cancels out, so only the distance times cyclePosition counts, and a unit of 0
            // gives NaN. With f 10, g 2 and cyclePosition 0.35: 8 × 0.35 ≈ 2.8, so wrappedInt is
            // 2, the remainder about 0.8, and h = 10 + 2q.
            float rangeFraction = Math.abs(item.g - item.f) * unit * cyclePosition / unit;
            int wrappedInt = (int) rangeFraction;
            float remainderFraction = rangeFraction - wrappedInt;

            item.i = (1.0F - cyclePosition) * item.p + remainderFraction * unit * item.q;
            item.h = item.f + wrappedInt * item.q;
            item.j = unit;

            float startVal = item.k;
            item.l = com.mbridge.msdk.dycreator.baseview.a_2.f(item.m, startVal, cyclePosition, startVal);
        }
    }

    public boolean isCurrent(X6.e_2 handler) {
        X6.k target = (X6.k) this.items;
        // True only when items holds a target whose a refers to this exact handler.
        return target != null && handler != null && target.a.get() == handler;
    }

    public void pause(X6.e_2 handler) {
        // In the kind-4 setup callback is the lock object. pause and resume both check and change
        // target.c under it.
        synchronized (this.callback) {
            if (isCurrent(handler)) {
                X6.k target = (X6.k) this.items;
                // Pausing drops the pending message for this target, so it cannot fire while
                // paused.
                if (!target.c) {
                    target.c = true;
                    ((Handler) this.view).removeCallbacksAndMessages(target);
                }
            }
        }
    }

    public void resume(X6.e_2 handler) {
        synchronized (this.callback) {
            if (isCurrent(handler)) {
                X6.k target = (X6.k) this.items;
                if (target.c) {
                    target.c = false;
                    // Resuming schedules the full duration again, not the time left when paused.
                    scheduleDelayed(target);
                }
            }
        }
    }

    public void scheduleDelayed(X6.k target) {
        int duration = target.b;
        // -2 never schedules. -1 waits 1500 ms and any other value at or below zero waits 2750 ms;
        // positive values are used as milliseconds.
        if (duration == -2) {
            return;
        }
        if (duration <= 0) {
            duration = (duration == -1) ? 1500 : 2750;
        }
        Handler msgHandler = (Handler) this.view;
        // Removing first keeps at most one pending message per target.
        msgHandler.removeCallbacksAndMessages(target);
        msgHandler.sendMessageDelayed(Message.obtain(msgHandler, 0, target), duration);
    }

    public void showNext() {
        X6.k nextTarget = (X6.k) this.cache;
        if (nextTarget != null) {
            // The queued target becomes current. If its handler is already gone, nothing stays
            // current and no message is sent.
            this.items = nextTarget;
            this.cache = null;
            X6.e_2 handler = (X6.e_2) nextTarget.a.get();
            if (handler != null) {
                X6.h_2.x.sendMessage(X6.h_2.x.obtainMessage(0, handler.a));
            } else {
                this.items = null;
            }
        }
    }
*/

    /**
     * Returns false without posting when the handler is gone. Otherwise it cancels the pending
     * message and posts what 1 with reason as arg1.
     */
// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
    public boolean sendDismissMessage(X6.k target, int reason) {
        X6.e_2 handler = (X6.e_2) target.a.get();
        if (handler != null) {
            ((Handler) this.view).removeCallbacksAndMessages(target);
            X6.h_2.x.sendMessage(X6.h_2.x.obtainMessage(1, reason, 0, handler.a));
            return true;
        }
        return false;
    }

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        super();
        this.view = context;
        this.callback = callback;
        this.items = new ArrayList();
        this.cache = new H_2(0);
    }
*/

    /**
     * Kind 4 leaves items and cache null, which isCurrent and showNext read as no current and no
     * queued target.
     */
// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
    public ActionModeCallbackWrapper(int kind) {
        // Kind 4 sets up a lock and a main-thread handler; any other kind sets up the lookup maps.
        switch (kind) {
            case 4:
                this.callback = new Object();
                this.view = new Handler(Looper.getMainLooper(), new X6.j_2(this));
                return;
            default:
                this.callback = new x.e_2(0);
                this.view = new SparseArray<>();
                this.items = new m_2(null);
                this.cache = new x.e_2(0);
                return;
        }
    }

    public ActionModeCallbackWrapper(j8.c_2 metrics) {
        this.callback = new ArrayList();
        this.view = metrics;
    }

    public ActionModeCallbackWrapper(B_2 scope, f0_2 task, N consumer) {
        super();
        this.callback = scope;
        this.view = consumer;
        this.items = J5.b_2.b(Integer.MAX_VALUE, 6, null);
        this.cache = new U2.k(8);
        // If the scope's context holds no job, no completion handler is registered.
        g0_2 job = (g0_2) scope.q().get(y_2.b);
        if (job != null) {
            job.invokeOnCompletion(new v0_2(19, task, this));
        }
    }
*/

    public ActionModeCallbackWrapper(KnittingDatabase_Impl database) {
        super();
        this.callback = database;
        this.view = new InviteDao(database, 14);
        this.items = new WorkSqlStatement(database, 5);
        this.cache = new WorkSqlStatement(database, 6);
    }

    public ActionModeCallbackWrapper(LinearLayout rootLayout, MaterialButton backButton, MaterialButton nextButton, AppCompatSeekBar progressSeekBar, MaterialButton doneButton) {
        super();
        this.callback = rootLayout;
        this.view = backButton;
        this.items = nextButton;
        this.cache = progressSeekBar;
    }

// hybrids: library-internal role (R8-merged appcompat/Material/emoji2/animation copy), its classes are not in the tree and no caller reaches it; disabled.
/*
    public ActionModeCallbackWrapper(Typeface typefaceCore, T1.b_2 table) {
        super();
        this.cache = typefaceCore;
        this.callback = table;
        this.items = new r_2(1024);
        int offset = table.a(6);
        int codepointCount = 0;
        // An offset of 0 means field 6 is absent, giving an empty list and a zero-length array.
        if (offset != 0) {
            int pos = offset + table.a;
            // The int stored at pos is an offset relative to pos itself. Absolute getInt leaves
            // the buffer position unchanged.
            int listOffset = pos + ((ByteBuffer) table.d).getInt(pos);
            codepointCount = ((ByteBuffer) table.d).getInt(listOffset);
        }
        // Two chars per entry leave room for a surrogate pair. Entry 3 writes at indexes 6 and 7,
        // and a BMP codepoint leaves its second slot as '\0'.
        this.view = new char[codepointCount * 2];
        int offset2 = table.a(6);
        int listSize = 0;
        if (offset2 != 0) {
            int pos2 = offset2 + table.a;
            int listOffset = pos2 + ((ByteBuffer) table.d).getInt(pos2);
            listSize = ((ByteBuffer) table.d).getInt(listOffset);
        }
        for (int i = 0; i < listSize; ++i) {
            u_2 record = new u_2(this, i);
            T1.c_2 metadata = record.c();
            int metadataFieldOffset = metadata.a(4);
            // A missing codepoint field yields 0.
            int codepoint = 0;
            if (metadataFieldOffset != 0) {
                codepoint = ((ByteBuffer) metadata.d).getInt(metadataFieldOffset + metadata.a);
            }
            int out = i * 2;
            Character.toChars(codepoint, (char[]) this.view, out);
            int recordBytes = record.b();
            boolean valid = recordBytes > 0;
            com.facebook.appevents.i_2.i(valid, "invalid metadata codepoint length");
            ((r_2) this.items).a(record, 0, record.b() - 1);
        }
    }
*/
}
