package app.group;

import android.net.Uri;

import com.valtevel.brasarex.beans.DataRemoveFiles;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

/**
 * Presenter side of the group creation screen; GroupPresenter implements it and
 * GroupCreateController calls it.
 */
public interface GroupActions {

    /**
     * iniciar la subida de la imagen al servidor
     *
     * @param uri ruta de la imagen
     */
    void uploadImage(Uri uri);

    /**
     * Crear el grupo con los datos en el servicio
     *
     * @param groupName   nombre de grupo
     * @param description descripción del grupo
     * @param coworkers   lista de compañeros
     * @param privateChannel es grupo privado o publico
     * @param imageUrl       ruta de la imagen
     */
    void createGroup(String groupName, String description, ArrayList coworkers, boolean privateChannel, String imageUrl);

    /**
     * Obtienes los datos del usuario
     *
     * @return datos de sesión
     */
    ResponseLogin getUserData();

    /**
     * Elimina los archivos indicados
     *
     * @param data información del archivo a eliminar
     */
    void removeFiles(DataRemoveFiles data);

    /**
     * Asigna la vista que se relaciona con la acciones
     * @param view vista de la acción
     */
    void setView(GroupView view);
}
