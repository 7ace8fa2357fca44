package permission.request.core;

import permission.PermissionRequest;

/**
 * PermissionRequest.PermissionChecker2 under the name some callers use.
 */
public class PermissionChecker extends PermissionRequest.PermissionChecker2 {
}
