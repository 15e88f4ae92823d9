/*
 * Presents agents as a checkable list in a dialog and returns the checked ones to the caller. init
 * reads the full list and the current selection from the arguments, marks each option whose value
 * matches a current one, and gives the full list to an adapter that reads the field on every call.
 * Tapping a row flips its checkbox and the model's selected flag. Done rebuilds the output list
 * from those flags, joins the names, and delivers both before dismissing.
 */
package com.at.textileduniya.components.commons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.models.AgentAdatiya;

import java.util.ArrayList;

/**
 * Dialog that lists agents with a checkbox each, the current selection checked, and, on Done,
 * hands the checked ones back to the target fragment through onActivityResult.
 */
public class ComponentMultiAgentAdatiyaSelection extends DialogFragment {

    private static final String TAG = "ComponentMultiAgentAdatiyaSelection";
    /**
     * Every option shown. init replaces it with the argument list, and its selected flags hold the
     * check state that getView and Done read.
     */
    private ArrayList<AgentAdatiya> marraylist_aadtiya = new ArrayList<>();
    /**
     * Rebuilt on Done from new copies of the checked options, so the argument objects themselves
     * are not sent back.
     */
    private ArrayList<AgentAdatiya> selected_marraylist_aadtiya = new ArrayList<>();
    private ListView lvAadtiya;
    private Button btnDone;
    private AgentAadtiyaAdapter mAdapter;
    /**
     * Comma-joined names of the output list, filled by setSelectedAadtiya and sent as the
     * selected_aadtiya_names extra.
     */
    private String name = "";

    /**
     * Both lists are stored in the arguments as parcelable lists for init to read back.
     */
    public static ComponentMultiAgentAdatiyaSelection newInstance(ArrayList<AgentAdatiya> aadtiya_list, ArrayList<AgentAdatiya> selected_aadtiya_list) {

        Bundle args = new Bundle();
        Log.d("selected_aadtiya_list", "" + selected_aadtiya_list);

        args.putParcelableArrayList("aadtiya_list", aadtiya_list);
        args.putParcelableArrayList("selected_aadtiya_list", selected_aadtiya_list);

        ComponentMultiAgentAdatiyaSelection fragment = new ComponentMultiAgentAdatiyaSelection();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Requested before inflating, because a window feature must be set before the dialog's
        // content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.diafrag_aadtiyaselection, container, false);
        getDialog().setTitle(getResources().getString(R.string.tv_aadtiya_title));
        init(view);

        return view;
    }


    private void init(View view) {
        Log.d("INIT", "CALLED...");
        lvAadtiya = (ListView) view.findViewById(R.id.lvAadtiya);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("btnDone Button", "clicked");
                // Clearing first makes the output reflect only the current checked flags,
                // discarding the copies that row taps appended.
                selected_marraylist_aadtiya.clear();
                for (int i = 0; i < marraylist_aadtiya.size(); i++) {

                    if (marraylist_aadtiya.get(i).isSelected()) {
                        AgentAdatiya mAgentAadtiya = new AgentAdatiya();
                        mAgentAadtiya.setName(marraylist_aadtiya.get(i).getName());
                        mAgentAadtiya.setSelected(marraylist_aadtiya.get(i).isSelected());
                        mAgentAadtiya.setValue(marraylist_aadtiya.get(i).getValue());
                        selected_marraylist_aadtiya.add(mAgentAadtiya);
                    }
                }
                // Must run after the output list is rebuilt, since it derives the name extra from
                // that list.
                mAdapter.setSelectedAadtiya();
                // Needs setTargetFragment from the caller.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("selected_aadtiya_names", name).putParcelableArrayListExtra("selected_aadtiya_list", selected_marraylist_aadtiya));
                dismiss();
            }
        });

        // The adapter is attached before marraylist_aadtiya is replaced below; this works because
        // getCount, getItem and getView read the field on every call.
        mAdapter = new AgentAadtiyaAdapter();
        lvAadtiya.setAdapter(mAdapter);
        selected_marraylist_aadtiya.clear();
        Bundle mBundle = this.getArguments();
        // Requires the fragment to be built through newInstance with non-null lists, otherwise
        // the loop below throws.
        marraylist_aadtiya = mBundle.getParcelableArrayList("aadtiya_list");
        ArrayList<AgentAdatiya> current = mBundle.getParcelableArrayList("selected_aadtiya_list");
        // Options come unchecked; those whose value is in the current selection start checked.
        for (int i = 0; i < marraylist_aadtiya.size(); i++) {
            boolean selected = false;
            for (int j = 0; j < current.size(); j++) {
                if (current.get(j).getValue() == marraylist_aadtiya.get(i).getValue()) {
                    selected = true;
                }
            }
            marraylist_aadtiya.get(i).setSelected(selected);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ");
        // Applied on each resume so the dialog fills the screen width and is as tall as its
        // content; the cast holds because a window's attributes are WindowManager.LayoutParams.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    private class AgentAadtiyaAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public AgentAadtiyaAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return marraylist_aadtiya.size();
        }

        @Override
        public AgentAdatiya getItem(int position) {
            return marraylist_aadtiya.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A recycled row gets its holder back from the view tag set in the ViewHolder
            // constructor, and its text, check state and click listener are rebound for the
            // current position each time.
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_aadtiya, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(marraylist_aadtiya.get(position).getName());
            holder.checkItem.setChecked(marraylist_aadtiya.get(position).isSelected());
            // A new listener per bind captures the current position, so a recycled row never
            // toggles the option it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AgentAdatiya mAgentAadtiya = new AgentAdatiya();
                    ComponentMultiAgentAdatiyaSelection.AgentAadtiyaAdapter.ViewHolder holder = (ComponentMultiAgentAdatiyaSelection.AgentAadtiyaAdapter.ViewHolder) v.getTag();
                    CheckBox box = holder.checkItem;
                    // Both branches toggle, so a tap always flips the box; its new state is then
                    // copied into the model, which is what Done reads.
                    if (marraylist_aadtiya.get(position).isSelected()) {
                        box.toggle();
                    } else {
                        box.toggle();
                    }
                    marraylist_aadtiya.get(position).setSelected(box.isChecked());
                    mAgentAadtiya.setName(marraylist_aadtiya.get(position).getName());
                    mAgentAadtiya.setSelected(marraylist_aadtiya.get(position).isSelected());
                    mAgentAadtiya.setValue(marraylist_aadtiya.get(position).getValue());
                    selected_marraylist_aadtiya.add(mAgentAadtiya);
                }
            });
            return convertView;
        }

        private class ViewHolder
        {
            private CheckBox checkItem;
            private TextView tvName;

            private ViewHolder(View v)
            {
                checkItem = ((CheckBox) v.findViewById(R.id.checkItem));
                tvName = ((TextView) v.findViewById(R.id.tvName));
                // Storing the holder as the row's tag lets getView and the row click handler get
                // it back through getTag.
                v.setTag(this);
             }
    }

    /**
     * Called from Done through the adapter field; it reads the outer output list and writes the
     * outer name field. Each name is followed by a comma and the last comma is cut off, so agents
     * A and B first build "A,B," and end as "A,B".
     */
    private void setSelectedAadtiya() {
        String names = "";
        for (int i = 0, l = selected_marraylist_aadtiya.size(); i < l; i++) {
            names += selected_marraylist_aadtiya.get(i).getName() + ",";
        }
        if (names.endsWith(",")) {
            names = names.substring(0, names.length() - 1);
        }
        // Same rule as the callers: "A,B", or the title when nothing is selected.
        name = !names.equals("") ? names : getResources().getString(R.string.tv_aadtiya_title);
    }
}
}
