package serviceinjection;

import com.prilavex.backbutton.service.Services;

/**
 * Injects {@link Services}; the service component must implement it.
 */
public interface ServiceComponent {
    void injectServices(Services services);
}
