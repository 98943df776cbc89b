/*
 * Part of the stub backend (see StubServer): the owner's photos and photo verification. A new photo
 * waits for review in ownerOtherInfo.modifyPhotoList (the app shows it as pending; there is no
 * reviewer here), approved ones are photoList; the head photo is headPhotoPath, or
 * modifyHeadPhotoPath while pending. A verification photo leaves the user "pending".
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.SearchApi.empty;
import static stubserver.SearchApi.extra;
import static stubserver.SearchApi.list;
import static stubserver.SearchApi.now;
import static stubserver.SearchApi.on;
import static stubserver.SearchApi.upload;

public class MeApi {

    MeApi(StubServer server) {
        on(server, "user/info/addPhoto", c -> {
            JSONObject u = c.user();
            JSONObject other = extra(u, "ownerOtherInfo");
            String path = server.store(upload(c, "photo"), "photo.jpg");
            list(other, "modifyPhotoList").add(path);
            // a user's first photo becomes the head photo
            if (empty(u.getString("headPhotoPath")) && empty(other.getString("modifyHeadPhotoPath"))) {
                other.put("modifyHeadPhotoPath", path);
            }
            return path;
        });
        on(server, "user/info/deletePhoto", c -> {
            JSONObject u = c.user();
            JSONObject other = extra(u, "ownerOtherInfo");
            String path = c.required("photoPath");
            if (!list(u, "photoList").remove(path) && !list(other, "modifyPhotoList").remove(path)) {
                throw new StubServer.Fail(400, "No such photo");
            }
            if (path.equals(u.getString("headPhotoPath"))) {
                u.put("headPhotoPath", "");
            }
            if (path.equals(other.getString("modifyHeadPhotoPath"))) {
                other.put("modifyHeadPhotoPath", "");
            }
            return true;
        });
        on(server, "user/info/configHeadPhoto", c -> {
            JSONObject u = c.user();
            JSONObject other = extra(u, "ownerOtherInfo");
            String path = c.required("headPath");
            if (list(u, "photoList").contains(path)) {
                u.put("headPhotoPath", path);
                other.put("modifyHeadPhotoPath", "");
            } else if (list(other, "modifyPhotoList").contains(path)) {
                other.put("modifyHeadPhotoPath", path);
            } else {
                throw new StubServer.Fail(400, "No such photo");
            }
            return path;
        });
        on(server, "user/info/verifying", c -> {
            JSONObject u = c.user();
            JSONObject other = extra(u, "ownerOtherInfo");
            String path = server.store(upload(c, "photo"), "verify.jpg");
            other.put("verifiedPhotoPath", path);
            other.put("verifiedUploadedDatetime", now());
            u.put("verifiedStatus", "pending");
            return path;
        });
    }
}
