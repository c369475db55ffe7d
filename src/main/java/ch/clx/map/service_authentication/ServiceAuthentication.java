/*
 * Keeps the latest authentication data for each service provider name. When a provider's data is
 * new or its string representation changes, registered listeners are notified. Listeners are held
 * through weak references, so registering one does not keep it alive. Cleared references are
 * dropped whenever a listener registers or a notification goes out.
 */
package ch.clx.map.service_authentication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Container class for handling service tokens authentications.
 */
class ServiceAuthentication implements IServiceAuthentication {
  /**
   * Keyed by getServiceProvider, so there is at most one entry per provider.
   */
  private final Map<String, IServiceAuthenticationData> authenticationDataList;
  private List<WeakReference<IServiceAuthenticationListener>> listeners;

  /**
   * Initializes a new instance of ServiceAuthentication class.
   */
  public ServiceAuthentication() {
    listeners = new ArrayList<>();
    authenticationDataList = new HashMap<>();
  }

  @Override
  public void setAuthenticationData(final IServiceAuthenticationData authenticationData) {
    String serviceProvider = authenticationData.getServiceProvider();
    authenticationDataList.compute(
            serviceProvider,
            (s, iServiceAuthenticationData) -> {
              // For example, setting the same token string twice replaces the stored object both
              // times but notifies only on the first call.
              if (iServiceAuthenticationData == null || !iServiceAuthenticationData.getStringRepresentation().equals(authenticationData.getStringRepresentation())) {
                notifyListeners(authenticationData);
              }
              return authenticationData;
            });
  }

  @Override
  public IServiceAuthenticationData getAuthenticationData(String serviceProvider) {
    return authenticationDataList.get(serviceProvider);
  }

  @Override
  public List<IServiceAuthenticationData> getAllAuthenticationData() {
    // Returns a new list sorted by provider name, so changing it does not affect the map.
    return authenticationDataList.values().stream()
            .sorted(Comparator.comparing(IServiceAuthenticationData::getServiceProvider))
            .collect(Collectors.toList());
  }

  @Override
  public void registerListener(IServiceAuthenticationListener listener) {
    removeDeletedListeners();
    // Compares by identity, so registering the same listener twice stores it once.
    if (listeners.stream().noneMatch(wr -> wr.get() == listener)) {
      listeners.add(new WeakReference<>(listener));
    }
  }

  private void notifyListeners(IServiceAuthenticationData data) {
    removeDeletedListeners();
    listeners.forEach(listener -> listener.get().serviceDidUpdate(data));
  }

  private void removeDeletedListeners() {
    // Replaces the list with one that keeps only references whose listener is still alive.
    listeners = listeners.stream()
            .filter(weakReference -> weakReference.get() != null)
            .collect(Collectors.toList());

  }
}
