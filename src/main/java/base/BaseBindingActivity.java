package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Activity base: inflates the subclass's binding, shows it, then lets the subclass set up its
 * views and listeners.
 */
public abstract class BaseBindingActivity<B extends ViewBinding> extends AppCompatActivity {
    private B binding;

    public abstract B inflateBinding();

    public abstract void bindListeners();

    public abstract void onPostBind();

    public B getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        setContentView(binding.getRoot());
        onPostBind();
        bindListeners();
    }
}
