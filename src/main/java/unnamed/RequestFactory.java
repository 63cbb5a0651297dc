package unnamed;

/**
 * The requester type of the MyToneTask family; see {@link ServiceFactory}.
 */
public abstract class RequestFactory extends ServiceFactory {
}
