package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBinding;

import com.prilavex.backbutton.R;
import com.prilavex.backbutton.ui.MainActivity;

/**
 * Fragment base: inflates the subclass's binding and sets up its views and listeners. It handles
 * the header clicks the subclasses pass on: the menu button toggles MainActivity's drawer, the
 * back button goes back.
 */
public abstract class BaseBindingFragment<B extends ViewBinding> extends Fragment implements View.OnClickListener {
    private B binding;

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void setupViews();

    public void setupListeners() {
    }

    public void onPrepare() {
    }

    public B getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPrepare();
        setupViews();
        setupListeners();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iBtnMenu) {
            ((MainActivity) requireActivity()).toggleDrawer();
        } else if (v.getId() == R.id.iBtnBack) {
            NavHostFragment.findNavController(this).navigateUp();
        }
    }
}
