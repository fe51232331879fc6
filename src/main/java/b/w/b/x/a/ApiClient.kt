package b.w.b.x.a

/** Type of DarkStoreCategoriesFragment.apiClient, a field nothing sets or reads. */
class ApiClient
