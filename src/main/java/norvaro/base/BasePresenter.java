/*
 * Empty marker interface with no methods for presenters.
 */
package norvaro.base;

public interface BasePresenter {

}
