package server;

/**
 * The registry of the backend stand-in's route files, one per part of the app. Each part writes
 * stubs/server/<Part>Routes.java with a static register(Router, Store) and adds ONE line below.
 */
public class Routes {

    public interface Part {
        void register(Router router, Store store);
    }

    public static final Part[] ALL = {
            CommonRoutes::register,
            StartRoutes::register,
            HomeRoutes::register,
            EventsRoutes::register,
            CommsRoutes::register,
            TasksRoutes::register,
            MapsRoutes::register,
            CollegeRoutes::register,
            CoreRoutes::register,
            RecognitionRoutes::register,
    };
}
